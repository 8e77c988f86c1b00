/*
 * Runnable that LoginCallback posts when login finishes in under three seconds. It clears
 * NEED_WOA_AUTH, stores the current SIM serial, opens MainActivity and finishes the welcome
 * screen.
 */
package com.elnerel.yxcz;

import android.content.Intent;

import com.elnerel.yxcz.act.main.MainActivity;
import com.elnerel.yxcz.util.DeviceInfo;
import com.elnerel.yxcz.util.Prefs;

final class DelayedMainLaunch implements Runnable {
    final LoginCallback callback;
    DelayedMainLaunch(LoginCallback callback) {
        this.callback=callback;
    }
	@Override
	public void run() {
			Prefs.putBoolean("NEED_WOA_AUTH", false);
			Prefs.putString("SIM_SERIAL",
					DeviceInfo.getSimSerial(callback.activity));
			
			Intent main = new Intent(callback.activity, MainActivity.class);
			callback.activity.startActivity(main);
			callback.activity.finish();
	}
}
