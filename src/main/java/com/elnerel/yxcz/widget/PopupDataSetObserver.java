/*
 * Adapter observer for ListPopupWindow: a data change calls show again on an open popup to lay it
 * out anew, and invalidation closes the popup.
 */
package com.elnerel.yxcz.widget;

import android.database.DataSetObserver;

final class PopupDataSetObserver extends DataSetObserver {
	final ListPopupWindow popup;

	PopupDataSetObserver(ListPopupWindow popup) {
		this.popup = popup;
	}

	@Override
	public final void onChanged() {
		if (popup.isShowing()) {
			popup.show();
		}
	}

	@Override
	public final void onInvalidated() {
		popup.dismiss();
	}
}
