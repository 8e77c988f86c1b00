package com.elnerel.yxcz.util;

public final class CheckUtil {
	/**
	 * True for a mainland mobile number: 11 digits starting with 1.
	 */
	public static boolean isValid(String phone) {
		return phone != null && phone.matches("1\\d{10}");
	}
}
