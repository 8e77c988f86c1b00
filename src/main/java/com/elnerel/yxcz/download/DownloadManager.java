package com.elnerel.yxcz.download;

import android.content.Context;

/**
 * Holder of the application's download work; released when the application terminates.
 */
public final class DownloadManager {
	private static DownloadManager instance;

	public static synchronized DownloadManager getInstance(Context context) {
		if (instance == null) {
			instance = new DownloadManager();
		}
		return instance;
	}

	public final void release() {
		instance = null;
	}
}
