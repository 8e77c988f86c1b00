/*
 * Retry button listener that hides the error page and then rebuilds the screen by calling
 * initViews again.
 */
package com.elnerel.yxcz.commons;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {
	final CoreActivity activity;

	RetryClickListener(CoreActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		activity.dismissErrorPage();
		activity.initViews();
	}
}
