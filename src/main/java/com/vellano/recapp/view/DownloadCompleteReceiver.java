/*
 * Listens for DownloadManager completion broadcasts. When the finished id equals the id saved for
 * the current appId, it refreshes the action button through updateActionButton. It then zeroes the
 * saved id so the next tap starts fresh.
 */
package com.vellano.recapp.view;

import android.app.DownloadManager;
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
        if (intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
            // A missing extra reads as 0.
            long downloadApkId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L);
            // The preferences may not be open yet when the broadcast arrives.
            if (activity.prefs == null) {
                activity.prefs = activity.getSharedPreferences("recapp_sp", Context.MODE_PRIVATE);
            }
            long appDownloadId = activity.prefs.getLong(
                    String.valueOf(activity.appId), 0L);
            // Worked: with saved id 42, a broadcast for 42 updates the button and clears the
            // preference. A broadcast for 43 changes nothing.
            if (downloadApkId == appDownloadId) {
                RecAppDetailActivity.updateActionButton(activity);
                activity.prefs.edit().putLong(String.valueOf(activity.appId), 0L)
                        .commit();
            }
        }
    }

}
