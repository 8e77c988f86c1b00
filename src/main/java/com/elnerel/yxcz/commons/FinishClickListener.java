/*
 * View click listener that only finishes the activity it was given.
 */
package com.elnerel.yxcz.commons;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
	final AbstractActivity activity;

	FinishClickListener(AbstractActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		activity.finish();
	}
}
