/*
 * Finishes the given order activity when a broadcast arrives; the actions that reach it depend on
 * where it is registered.
 */
package com.elnerel.yxcz.commons;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class FinishReceiver extends BroadcastReceiver {
	final BaseOrderActivity activity;

	FinishReceiver(BaseOrderActivity activity) {
		this.activity = activity;
	}

	public final void onReceive(Context context, Intent intent) {
		activity.finish();
	}
}
