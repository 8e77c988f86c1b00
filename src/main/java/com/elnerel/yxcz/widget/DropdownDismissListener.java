/*
 * Popup dismiss callback that passes each dismissal to the dropdown's dismissDropView.
 */
package com.elnerel.yxcz.widget;

import android.widget.PopupWindow;

final class DropdownDismissListener implements PopupWindow.OnDismissListener {
	final DropdownEditText dropdown;

	DropdownDismissListener(DropdownEditText dropdown) {
		this.dropdown = dropdown;
	}

	@Override
	public final void onDismiss() {
		dropdown.dismissDropView();
	}
}
