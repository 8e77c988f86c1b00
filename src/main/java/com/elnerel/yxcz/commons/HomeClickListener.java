/*
 * Goes back to MainActivity with a home extra set to true. FLAG_ACTIVITY_CLEAR_TOP brings an
 * existing MainActivity in the task to the front and closes the activities above it.
 */
package com.elnerel.yxcz.commons;

import android.content.Intent;
import android.view.View;

import com.elnerel.yxcz.act.main.MainActivity;

final class HomeClickListener implements View.OnClickListener {
	final AbstractActivity activity;

	HomeClickListener(AbstractActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		Intent intent = new Intent(activity, MainActivity.class);
		intent.putExtra("home", true);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
	}
}
