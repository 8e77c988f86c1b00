/*
 * ListView for drop-down popups that, when forceFocus is true, reports focus and window focus it
 * may not really have, so it draws as active while focus stays elsewhere.
 */
package com.elnerel.yxcz.widget;

import android.content.Context;
import android.graphics.Color;
import android.widget.ListView;

// 内部使用,可强制报告拥有焦点
final class DropDownListView extends ListView {
	private boolean forceFocus;
	/**
	 * Set from outside this class, and only used while forceFocus is on, where it adds a claimed
	 * touch mode to the real one.
	 */
	boolean touchMode;

	public DropDownListView(Context context, boolean forceFocus) {
		super(context, null, android.R.attr.dropDownListViewStyle);
		this.forceFocus = forceFocus;
		setCacheColorHint(Color.TRANSPARENT);
	}

	@Override
	public final boolean hasFocus() {
		return forceFocus || super.hasFocus();
	}

	@Override
	public final boolean hasWindowFocus() {
		return forceFocus || super.hasWindowFocus();
	}

	@Override
	public final boolean isFocused() {
		return forceFocus || super.isFocused();
	}

	@Override
	public final boolean isInTouchMode() {
		return (forceFocus && touchMode) || super.isInTouchMode();
	}
}
