package com.elnerel.yxcz.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class IdCardValidator {
	private static final int[] WEIGHTS = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
	private static final String CHECK_CODES = "10X98765432";

	/**
	 * Checks a resident ID number: 15 digits, or 17 digits and a check character (digit or X), a
	 * real birth date not in the future, and for 18 characters the GB 11643 check character.
	 * Answers "YES" when valid, else "NO".
	 */
	public static String validate(String idNo) {
		if (idNo == null || !idNo.matches("\\d{15}|\\d{17}[\\dXx]")) {
			return "NO";
		}
		String birth = idNo.length() == 15 ? "19" + idNo.substring(6, 12) : idNo.substring(6, 14);
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		format.setLenient(false);
		try {
			if (format.parse(birth).after(new Date())) {
				return "NO";
			}
		} catch (ParseException e) {
			return "NO";
		}
		if (idNo.length() == 18) {
			int sum = 0;
			for (int i = 0; i < 17; i++) {
				sum += (idNo.charAt(i) - '0') * WEIGHTS[i];
			}
			if (CHECK_CODES.charAt(sum % 11) != Character.toUpperCase(idNo.charAt(17))) {
				return "NO";
			}
		}
		return "YES";
	}
}
