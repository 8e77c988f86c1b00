/*
 * Handles a tap on a drop-down row by copying that position's string from the dropdown's items
 * into its edit text, moving the cursor to the end and closing the drop-down.
 */
package com.elnerel.yxcz.widget;

import android.view.View;
import android.widget.AdapterView;

final class DropdownItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	final DropdownEditText dropdown;

	DropdownItemClickListener(DropdownEditText dropdown) {
		this.dropdown = dropdown;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		DropdownEditText.logDebug("onItemClick position:" + position);
		String text = (String) dropdown.items.get(position);
		dropdown.editText.setText(text);
		dropdown.editText.setSelection(text.length());
		dropdown.dismissDropView();
	}
}
