/*
 * Handles taps on the enter view. It checks the policy checkbox, the SIM state and network
 * availability in that order, shows a toast and stops at the first failure. Once all checks pass,
 * it logs in directly when isWoaAuthorized holds. Otherwise it locks the UI and runs WOA login,
 * and WoaLoginCallback moves on to the normal login on success.
 */
package com.elnerel.yxcz;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Toast;

import com.elnerel.yxcz.act.login.WoaLoginManager;
import com.elnerel.yxcz.util.Logger;
import com.elnerel.yxcz.util.NetworkUtil;

final class WelcomeEnterClickListener implements View.OnClickListener {
	final WelcomeActivity activity;

	WelcomeEnterClickListener(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (!activity.policyCheck.isChecked()) {
			Toast.makeText(activity, "请勾选盛付通支付服务协议", Toast.LENGTH_SHORT)
					.show();
		} else {

			TelephonyManager telephonyManager = (TelephonyManager) activity
					.getSystemService(Context.TELEPHONY_SERVICE);

			// Absent and unknown both count as no SIM. Any other state passes this check.
			boolean simCard = telephonyManager.getSimState() != TelephonyManager.SIM_STATE_ABSENT
					&& telephonyManager.getSimState() != TelephonyManager.SIM_STATE_UNKNOWN;

			Logger.debug("WelcomeActivity", "----------simCard:" + simCard);

			if (!simCard) {

				Toast.makeText(activity, "本应用仅支持有手机卡的设备，请先插入手机卡",
						Toast.LENGTH_SHORT).show();

			} else if (!NetworkUtil.isNetworkAvailable()) {

				Toast.makeText(activity, "网络不太好哦，请稍后再试",
						Toast.LENGTH_SHORT).show();
			} else {

				// This is the same decision onCreate makes, so a flag cleared by an earlier
				// success skips WOA login here.
				if (activity.isWoaAuthorized()) {
					activity.showLoadingAndLogin();
				}

				else {

					// Same UI lock as showLoadingAndLogin, but without starting the normal login
					// yet.
					activity.progressBar.setVisibility(View.VISIBLE);
					activity.enterView.setVisibility(View.GONE);
					activity.enterView.setEnabled(false);
					activity.policyCheck.setEnabled(false);

					Logger.debug("WelcomeActivity", "woaLogin");

					WoaLoginManager.getInstance(activity).startLogin(
							new WoaLoginCallback(activity));

				}

			}

		}
	}

}
