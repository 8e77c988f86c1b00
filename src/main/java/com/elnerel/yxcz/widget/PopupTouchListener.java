/*
 * Touch listener that schedules the popup resize 250 ms after a press inside a showing popup and
 * cancels it when the finger lifts.
 */
package com.elnerel.yxcz.widget;

import android.view.MotionEvent;
import android.view.View;

final class PopupTouchListener implements View.OnTouchListener {
	final ListPopupWindow popup;

	PopupTouchListener(ListPopupWindow popup) {
		this.popup = popup;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		int action = event.getAction();
		int x = (int) event.getX();
		int y = (int) event.getY();
		// x and y are in the touched view's space and are checked against the popup's size; with
		// width 300, x of 300 counts as outside.
		if (action == MotionEvent.ACTION_DOWN
				&& popup.popupWindow != null
				&& popup.popupWindow.isShowing()
				&& (x >= 0 && x < popup.popupWindow.getWidth() && y >= 0 && y < popup.popupWindow.getHeight())) {
			popup.handler.postDelayed(popup.resizePopupRunnable, 250);
		} else if (action == MotionEvent.ACTION_UP) {
			popup.handler.removeCallbacks(popup.resizePopupRunnable);
		}
		// Returns false so the touch still reaches the view's normal handling.
		return false;
	}
}
