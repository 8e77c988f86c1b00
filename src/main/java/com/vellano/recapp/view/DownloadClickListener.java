/*
 * Toggles the download for the shown app. Preferences map the appId string to a DownloadManager
 * id, where 0 means none. With no id, a tap starts a download. With an id, a tap cancels the
 * download if it is still running and resets the button text, and in every case clears the stored
 * id.
 */
package com.vellano.recapp.view;

import android.view.View;

import com.vellano.recapp.StringRes;

final class DownloadClickListener implements View.OnClickListener {
	final RecAppDetailActivity activity;

	DownloadClickListener(RecAppDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// An appId of 0 makes the tap do nothing.
		if (activity.appId != 0) {
			long downloadId = (activity.prefs.contains(String.valueOf(activity.appId)) ? activity.prefs
					.getLong(String.valueOf(activity.appId), 0L) : 0L);
			if (downloadId == 0L) {
				RecAppDetailActivity.startDownload(activity);
			} else {
				if (activity.isDownloadRunning(downloadId)) {
					activity.downloadManager.remove(downloadId);
					activity.actionButton.setText(activity.getResources()
							.getString(StringRes.DOWNLOAD));
				}
				// The id is zeroed even when the download has already finished, so the next tap
				// starts a new one.
				activity.prefs.edit().putLong(String.valueOf(activity.appId), 0L)
						.commit();
			}
		}
	}

}
