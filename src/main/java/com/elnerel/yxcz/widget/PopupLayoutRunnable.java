/*
 * Calls show again to resize the popup when the list holds more items than it has child rows and
 * the child count is within listItemExpandMaximum.
 */
package com.elnerel.yxcz.widget;

import android.widget.PopupWindow;

final class PopupLayoutRunnable implements Runnable {
	final ListPopupWindow popup;

	PopupLayoutRunnable(ListPopupWindow popup) {
		this.popup = popup;
	}

	@Override
	public final void run() {
		if (popup.dropDownList != null && popup.dropDownList.getCount() > popup.dropDownList.getChildCount()
				&& popup.dropDownList.getChildCount() <= popup.listItemExpandMaximum) {
			// Set to not needed before show, so the recalculated popup may lay out over the
			// keyboard.
			popup.popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
			popup.show(); // 重新计算弹窗
		}
	}
}
