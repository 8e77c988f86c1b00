/*
 * Receives the new-version broadcast that MyApplication registers and sets the application's
 * update flag, which isUpdateAvailable then reports.
 */
package com.elnerel.yxcz.commons;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class UpdateReceiver extends BroadcastReceiver {
	final MyApplication application;

	UpdateReceiver(MyApplication application) {
		this.application = application;
	}

	public final void onReceive(Context context, Intent intent) {
		application.updateAvailable = true;
	}
}
