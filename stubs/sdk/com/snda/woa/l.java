/* Stand-in for the phone sign-in SDK (com.snda.woa): call logging, which does nothing here. */
package com.snda.woa;

public final class l {
	public static final String c = "check";
	public static final String f = "sendCode";
	public static final String g = "validateCode";
	public static final String n = "woa";

	public static void a(String call, String tag, boolean ui, String[] names, Object[] values) {
	}
}
