/*
 * Callback interface for receiving one long value from a caller.
 */
package com.elnerel.yxcz.widget;

public interface LongValueListener {
	public void onLongValue(long value);
}
