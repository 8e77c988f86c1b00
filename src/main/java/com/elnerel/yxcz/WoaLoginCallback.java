/*
 * Handles the WOA login result. On success it calls WelcomeActivity.startLogin, and LoginCallback
 * decides what happens next. On failure it unlocks the enter view and checkbox, and shows a
 * dialog.
 */
package com.elnerel.yxcz;

import android.view.View;

import com.elnerel.yxcz.act.callback.Callback;
import com.elnerel.yxcz.commons.DialogHelper;
import com.elnerel.yxcz.util.Logger;

final class WoaLoginCallback implements Callback {

	final WelcomeActivity activity;

	WoaLoginCallback(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(int code, String desc) {
		// Results that arrive once the screen is closing are dropped.
		if (activity.isFinishing()) {
			return;
		}
		if (WelcomeActivity.isSuccessCode(code)) {
			activity.startLogin();
		} else {
			Logger.debug("FirstActivity", "woaLogin failed -- desc:" + desc);
			activity.progressBar.setVisibility(View.GONE);
			activity.enterView.setVisibility(View.VISIBLE);
			activity.enterView.setEnabled(true);
			activity.policyCheck.setEnabled(true);
			// Three known descriptions are replaced with string resources. Any other description
			// is shown unchanged.
			if ("超时".equals(desc)) {
				desc = activity.getResources()
						.getString(R.string.woa_auth_fail);
			} else if ("无法上行短信".equals(desc)) {
				desc = activity.getResources().getString(
						R.string.woa_auth_fail_1);
			} else if ("发送短信失败".equals(desc)) {
				desc = activity.getResources().getString(
						R.string.woa_auth_fail_2);
			} 
			DialogHelper.showMessage(activity, desc);
		}
	}

}
