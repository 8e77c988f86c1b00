/* Stand-in for the phone sign-in SDK (com.snda.woa): state of the SDK; it is always ready here. */
package com.snda.woa;

public final class cm {
	public static int a;

	public static void a() {
	}

	public static boolean b() {
		return true;
	}

	public static void c() {
	}
}
