/*
 * Runnable that clears the popup's list selection when it runs.
 */
package com.elnerel.yxcz.widget;

final class PopupShowRunnable implements Runnable {
	final ListPopupWindow popup;

	PopupShowRunnable(ListPopupWindow popup) {
		this.popup = popup;
	}

	@Override
	public final void run() {
		popup.clearListSelection();
	}
}
