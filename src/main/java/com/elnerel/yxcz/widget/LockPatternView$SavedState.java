package com.elnerel.yxcz.widget;

import android.os.Parcel;
import android.os.Parcelable.Creator;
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
		super(EMPTY_STATE);
	}

	private LockPatternView$SavedState(Parcel in) {
		super(in);
		pattern = in.readString();
		displayMode = in.readInt();
		inputEnabled = (Boolean) in.readValue(null);
		hapticEnabled = (Boolean) in.readValue(null);
		stealthMode = (Boolean) in.readValue(null);
	}

	public static final Creator<LockPatternView$SavedState> CREATOR = new Creator<LockPatternView$SavedState>() {
		public LockPatternView$SavedState createFromParcel(Parcel in) {
			return new LockPatternView$SavedState(in);
		}

		public LockPatternView$SavedState[] newArray(int size) {
			return new LockPatternView$SavedState[size];
		}
	};
}
