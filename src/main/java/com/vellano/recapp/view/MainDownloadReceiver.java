package com.vellano.recapp.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

//a finished download changes what the list shows, so it is rebuilt on the next start
final class MainDownloadReceiver extends BroadcastReceiver {
	final RecAppMainActivity activity;

	MainDownloadReceiver(RecAppMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		RecAppMainActivity.markForReload(activity);
	}
}
