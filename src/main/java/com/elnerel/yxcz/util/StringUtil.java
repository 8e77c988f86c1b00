package com.elnerel.yxcz.util;

import java.util.regex.Pattern;

public final class StringUtil {
	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	/**
	 * Pads src on the right with the given string up to 24 characters.
	 */
	public static String pad(String src, String with) {
		StringBuilder sb = new StringBuilder(src);
		while (sb.length() < 24) {
			sb.append(with);
		}
		return sb.substring(0, 24);
	}

	/**
	 * Splits on the separator taken literally, not as a regular expression.
	 */
	public static String[] split(String s, String separator) {
		return s.split(Pattern.quote(separator));
	}
}
