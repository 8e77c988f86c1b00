/*
 * Handles the result of LoginManager.login for WelcomeActivity. On success in relogin mode it
 * returns RESULT_OK to the caller. On success otherwise it opens MainActivity, but holds the
 * welcome screen until three seconds have passed since startTime. On failure it may mark WOA auth
 * as needed, unlocks the enter view and policy checkbox, and shows the description in a dialog.
 */
package com.elnerel.yxcz;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.elnerel.yxcz.act.callback.Callback;
import com.elnerel.yxcz.act.main.MainActivity;
import com.elnerel.yxcz.commons.DialogHelper;
import com.elnerel.yxcz.util.DeviceInfo;
import com.elnerel.yxcz.util.Logger;
import com.elnerel.yxcz.util.Prefs;

final class LoginCallback implements Callback {
	final WelcomeActivity activity;

	LoginCallback(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(int code, String desc) {
		// A result that arrives after the screen has started finishing is dropped, so no views are
		// touched and nothing is launched from a closing activity.
		if (activity.isFinishing()) {
			return;
		}
		if (WelcomeActivity.isSuccessCode(code)) {
			if (activity.relogin) {
				activity.setResult(Activity.RESULT_OK);
				activity.finish();
			} else {
				
				long endTime = System.currentTimeMillis();

				if (endTime - activity.startTime < 3000L) {

					// Worked: startTime 1000 and endTime 2200 give 3000 + 1000 - 2200 = 1800 ms,
					// so the launch lands at 4000.
					long needDelay = 3000L + activity.startTime - endTime;

					Logger.info(activity.className,
							"login is too fast than 3s,extends millis:" + needDelay);
					activity.handler.postDelayed(new DelayedMainLaunch(this),
							needDelay);
				} else {

					// Storing the serial makes isWoaAuthorized return true next time, as long as the
					// same SIM is present.
					Prefs.putBoolean("NEED_WOA_AUTH", false);
					Prefs.putString("SIM_SERIAL",
							DeviceInfo.getSimSerial(activity));
					
					Intent main = new Intent(activity, MainActivity.class);
					activity.startActivity(main);
					activity.finish();
				}
			}
		} else {

			// Only the exact description "AUTH_null" sets the flag. isWoaAuthorized then returns
			// false, and the next enter tap runs WOA login first.
			if (!TextUtils.isEmpty(desc) && "AUTH_null".equals(desc)) {
				Prefs.putBoolean("NEED_WOA_AUTH", true);
			}

			// This restores what showLoadingAndLogin locked, so the user can try again.
			activity.progressBar.setVisibility(View.GONE);
			activity.enterView.setVisibility(View.VISIBLE);
			activity.enterView.setEnabled(true);
			activity.policyCheck.setEnabled(true);
			DialogHelper.showMessage(activity, desc);
			Logger.debug("FirstActivity", "login failed -- ");
		}
	}
}
