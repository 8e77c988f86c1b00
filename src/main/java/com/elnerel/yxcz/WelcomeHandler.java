/*
 * Main-thread message handler for WelcomeActivity. MSG_START_FIRST replaces the welcome screen
 * with FirstActivity using a fade. MSG_SHOW_LOADING locks the UI and starts login. Any other code
 * is ignored.
 */
package com.elnerel.yxcz;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.elnerel.yxcz.act.FirstActivity;

final class WelcomeHandler extends Handler {
	final WelcomeActivity activity;

	WelcomeHandler(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case WelcomeActivity.MSG_START_FIRST:
			Intent intent = new Intent(activity, FirstActivity.class);
			activity.startActivity(intent);
			// overridePendingTransition has to follow startActivity directly to apply to that
			// transition.
			activity.overridePendingTransition(R.anim.fading_in,
					R.anim.fading_out);

			// 设置转场动画，淡入淡出
			activity.finish();
			break;
		// Repeats the steps of showLoadingAndLogin, then starts login.
		case WelcomeActivity.MSG_SHOW_LOADING:
			activity.progressBar.setVisibility(View.VISIBLE);
			activity.enterView.setVisibility(View.GONE);
			activity.enterView.setEnabled(false);
			activity.policyCheck.setEnabled(false);

			activity.startLogin();
			break;
		default:
			break;
		}
	}
}
