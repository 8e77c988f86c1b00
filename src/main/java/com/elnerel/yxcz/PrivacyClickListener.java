/*
 * Click listener for the policy text on WelcomeActivity. Each click opens PrivacyActivity without
 * finishing the welcome screen, so back returns to it.
 */
package com.elnerel.yxcz;

import android.content.Intent;
import android.view.View;

import com.elnerel.yxcz.act.policy.PrivacyActivity;

final class PrivacyClickListener implements View.OnClickListener {
	final WelcomeActivity activity;

	PrivacyClickListener(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.startActivity(new Intent(activity,
				PrivacyActivity.class));
	}

}
