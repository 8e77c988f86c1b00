package com.vellano.recapp.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class DownloadCompleteReceiver extends BroadcastReceiver {
    final RecAppDetailActivity activity;

    DownloadCompleteReceiver(RecAppDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("android.intent.action.DOWNLOAD_COMPLETE")) {
            long downloadApkId = intent.getLongExtra("extra_download_id", 0L);
            // The preferences may not be open yet when the broadcast arrives. Mode 0 is private
            // mode.
            if (activity.prefs == null) {
                activity.prefs = activity.getSharedPreferences("recapp_sp", 0);
            }
            long appDownloadId = activity.prefs.getLong(
                    String.valueOf(activity.appId), 0L);
            // Only the download recorded for the shown app changes the state. Its stored id is
            // then cleared to 0.
            if (downloadApkId == appDownloadId) {
                RecAppDetailActivity.updateActionButton(activity);
                activity.prefs.edit().putLong(String.valueOf(activity.appId), 0L)
                        .commit();
            }
        }
    }

}
