/*
 * When the user starts a touch scroll in the popup's list while the popup still needs the input
 * method and has content, runs resizePopupRunnable at once.
 */
package com.elnerel.yxcz.widget;

import android.widget.AbsListView;

final class PopupScrollListener implements AbsListView.OnScrollListener {
	final ListPopupWindow popup;

	PopupScrollListener(ListPopupWindow popup) {
		this.popup = popup;
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL && !popup.isInputMethodNotNeeded()
				&& popup.popupWindow.getContentView() != null) {
			// Dropping any pending posting first keeps a delayed run queued by a touch down from
			// resizing a second time.
			popup.handler.removeCallbacks(popup.resizePopupRunnable);
			popup.resizePopupRunnable.run();
		}
	}
}
