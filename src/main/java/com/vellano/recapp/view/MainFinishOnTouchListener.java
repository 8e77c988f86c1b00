/*
 * Touch listener that finishes RecAppMainActivity on ACTION_DOWN. It returns false, so the event
 * is not consumed and other handlers still see it.
 */
package com.vellano.recapp.view;

import android.view.MotionEvent;
import android.view.View;

final class MainFinishOnTouchListener implements View.OnTouchListener {
	final RecAppMainActivity activity;

	MainFinishOnTouchListener(RecAppMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			this.activity.finish();
		}
		return false;
	}

}
