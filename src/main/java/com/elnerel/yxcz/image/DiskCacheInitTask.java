package com.elnerel.yxcz.image;

import android.os.AsyncTask;

/**
 * Background cache work for an {@link ImageWorker}; message 1, the only one
 * sent, opens the disk cache.
 */
final class DiskCacheInitTask extends AsyncTask<Object, Void, Void> {
	private final ImageWorker imageWorker;

	public DiskCacheInitTask(ImageWorker imageWorker) {
		this.imageWorker = imageWorker;
		imageWorker.imageCache.diskCacheStarting = true; // disk reads wait until it has run
	}

	@Override
	protected final Void doInBackground(Object[] params) {
		imageWorker.imageCache.initDiskCache();
		return null;
	}
}
