package com.elnerel.yxcz.util;

import java.math.BigDecimal;

/**
 * Display texts for money and lottery numbers.
 */
public final class AmountFormatter {

	/**
	 * A decimal amount in yuan with two decimals: "19.0" gives "19.00", "0.5" gives "0.50".
	 */
	public static String format(String amount) {
		return new BigDecimal(amount).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
	}

	/**
	 * A lottery number as its five digits; leading zeros lost in a long come back: "123" gives
	 * "00123".
	 */
	public static String formatNumber(String number) {
		StringBuilder builder = new StringBuilder(number);
		while (builder.length() < 5) {
			builder.insert(0, '0');
		}
		return builder.toString();
	}
}
