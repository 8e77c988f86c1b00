/* Stand-in for the phone sign-in SDK (com.snda.woa): text checks. */
package com.snda.woa;

public final class cn {
	public static boolean c(String text) {
		return text == null || text.length() == 0;
	}
}
