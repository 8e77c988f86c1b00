/* Stand-in for the phone sign-in SDK (com.snda.woa): preparation before a check, which needs nothing here. */
package com.snda.woa;

import android.content.Context;

public final class ax {
	public static void f(Context context) {
	}
}
