/*
 * Mutable holder of three strings, set through the constructor or written directly through the
 * public fields.
 */
package com.elnerel.yxcz.widget;

public final class StringTriple {
	public String key;
	public String value;
	public String extra; // 额外附加的内容

	public StringTriple(String key, String value, String extra) {
		this.key = key;
		this.value = value;
		this.extra = extra;
	}
}
