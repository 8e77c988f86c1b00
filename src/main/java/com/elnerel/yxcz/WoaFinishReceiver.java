/*
 * Receives the WOA finish broadcast registered by WelcomeActivity. It queues MSG_SHOW_LOADING
 * instead of touching views, so the UI work runs later through WelcomeHandler.
 */
package com.elnerel.yxcz;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class WoaFinishReceiver extends BroadcastReceiver {
	final WelcomeActivity activity;

	WoaFinishReceiver(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		activity.handler.sendMessage(activity.handler
				.obtainMessage(WelcomeActivity.MSG_SHOW_LOADING));
	}

}
