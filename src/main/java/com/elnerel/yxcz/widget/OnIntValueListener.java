/*
 * Callback interface for receiving one int value from a caller.
 */
package com.elnerel.yxcz.widget;

public interface OnIntValueListener {
	public void onIntValue(int value);
}
