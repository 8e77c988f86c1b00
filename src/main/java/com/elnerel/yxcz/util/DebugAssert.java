/*
 * Thin wrappers over JUnit's Assert that check only while enabled is true; nothing in this class
 * changes the flag, which starts true.
 */
package com.elnerel.yxcz.util;

import junit.framework.Assert;

public final class DebugAssert {
	private static boolean enabled = true;

	/**
	 * Both branches unbox condition, so a null Boolean throws NullPointerException whether or not
	 * checks are enabled.
	 */
	public static void assertTrue(Boolean condition) {
		if (enabled) {
			Assert.assertTrue(condition.booleanValue());
		} else
			condition.booleanValue();
	}

	public static void assertTrueWithMessage(String message, Boolean condition) {
		if (enabled)
			Assert.assertTrue(message, condition.booleanValue());
	}

	public static void assertNotNull(Object object) {
		if (enabled)
			Assert.assertNotNull(object);
	}

	public static void assertNull(Object object) {
		if (enabled)
			Assert.assertNull(object);
	}

	public static void assertNotSame(String message, Object expected, Object actual) {
		if (enabled)
			Assert.assertNotSame(message, expected, actual);
	}

	/**
	 * With checks off, a failure is logged as a warning instead of being thrown.
	 */
	public static void fail(String message) {
		if (enabled)
			Assert.fail(message);
		else
			Logger.warn("Asserts", message);
	}
}
