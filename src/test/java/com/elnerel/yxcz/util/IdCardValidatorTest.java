/*
 * Checks that IdCardValidator.validate answers "YES" for an 18-character number ending in
 * lowercase x and for a 15-character one, but not for the birth date 19900230 or for a
 * 17-character number.
 */
package com.elnerel.yxcz.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class IdCardValidatorTest {
	@Test
	public void checksLengthBirthDateAndCheckCharacter() {
		assertEquals("YES", IdCardValidator.validate("11010519491231002x"));
		assertEquals("YES", IdCardValidator.validate("110105491231002"));
		assertNotEquals("YES", IdCardValidator.validate("440304199002301232"));
		assertNotEquals("YES", IdCardValidator.validate("11010519491231002"));
	}
}
