package com.elnerel.yxcz.commons;

import android.view.View;

final class CoreClickListener implements View.OnClickListener {
	final CoreActivity activity;

	CoreClickListener(CoreActivity activity) {
		this.activity = activity;
	}

	/**
	 * Retry: hide the error page first, then rebuild the views.
	 */
	public final void onClick(View v) {
		activity.dismissErrorPage();
		activity.initViews();
	}
}
