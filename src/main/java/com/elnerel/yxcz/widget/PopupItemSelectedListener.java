/*
 * Watches selection in the popup's drop-down list; a valid position ends the touch-mode claim that
 * DropDownListView makes while forced.
 */
package com.elnerel.yxcz.widget;

import android.view.View;
import android.widget.AdapterView;

final class PopupItemSelectedListener implements AdapterView.OnItemSelectedListener {
	final ListPopupWindow popup;

	PopupItemSelectedListener(ListPopupWindow popup) {
		this.popup = popup;
	}

	@Override
	public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// A real selection turns off the list's forced touch mode.
		if (position != AdapterView.INVALID_POSITION) {
			DropDownListView dropDownList = popup.dropDownList;
			// When the list is null, the selection is ignored and nothing changes.
			if (dropDownList != null) {
				dropDownList.touchMode = false;
			}
		}
	}

	@Override
	public final void onNothingSelected(AdapterView<?> parent) {
	}
}
