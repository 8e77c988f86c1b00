/* Stand-in for the analytics SDK (com.umeng.a): its calls do nothing here. */
package com.umeng.a;

import android.content.Context;

public final class a_2 {
	public static void a() {
	}

	public static void a(Context context) {
	}

	public static void b(Context context) {
	}
}
