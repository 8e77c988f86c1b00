/* Stand-in for the phone sign-in SDK (com.snda.woa): start-up and error texts. */
package com.snda.woa.a;

import android.content.Context;

public final class b {
	public static void a(Context context) {
	}

	public static String a(int code) {
		return "手机验证失败(" + code + ")";
	}
}
