/*
 * Both methods give the same result, true for null, zero or negative values: null and 0L give
 * true, 5L gives false.
 */
package com.elnerel.yxcz.util;

public final class LongChecker {

	public static boolean isNotPositiveOrNull(Long value) {
		return (value == null) || (value.longValue() <= 0L);
	}

	public static boolean isNotPositive(Long value) {
		return (value == null) || (value.longValue() <= 0L);
	}
}
