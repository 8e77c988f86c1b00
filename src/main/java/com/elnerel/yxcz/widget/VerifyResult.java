/*
 * Three-valued result type with no behavior of its own.
 */
package com.elnerel.yxcz.widget;

public enum VerifyResult {
	Correct,
	Animate,
	Wrong
}
