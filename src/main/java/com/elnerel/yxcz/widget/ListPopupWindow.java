package com.elnerel.yxcz.widget;

import android.content.Context;
import android.os.Handler;
import android.widget.PopupWindow;

/**
 * The drop-down list of the search bar and DropdownEditText: the platform's ListPopupWindow does
 * the work. The fields are the ones the Popup* helpers read; the platform keeps its own list and
 * window, so they stay unset.
 */
public class ListPopupWindow extends android.widget.ListPopupWindow {
	DropDownListView dropDownList;
	int listItemExpandMaximum = Integer.MAX_VALUE;
	PopupWindow popupWindow;
	Handler handler = new Handler();
	Runnable resizePopupRunnable = new PopupLayoutRunnable(this);

	public ListPopupWindow(Context context) {
		super(context);
	}
}
