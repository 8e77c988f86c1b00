package com.elnerel.yxcz.widget;

import android.os.Parcel;
import android.view.View;

class LockPatternView$SavedState extends View.BaseSavedState {
	private String pattern;
	private int displayMode;
	private boolean inputEnabled;
	private boolean hapticEnabled;
	private boolean stealthMode;

	/**
	 * Written in this order: string, int, then three boxed booleans. Any reader must take them
	 * back in the same order.
	 */
	@Override
	public void writeToParcel (Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(pattern);
		dest.writeInt(displayMode);
		dest.writeValue(inputEnabled);
		dest.writeValue(hapticEnabled);
		dest.writeValue(stealthMode);
	}

	protected LockPatternView$SavedState() {
		super((Parcel) null);
	}
}
