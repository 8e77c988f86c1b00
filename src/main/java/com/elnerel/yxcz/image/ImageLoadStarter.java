package com.elnerel.yxcz.image;

/**
 * Background cache work for an {@link ImageWorker}; message 1 opens the disk
 * cache. {@link ImageCache} keeps no disk cache, so there is nothing to do.
 */
final class ImageLoadStarter extends AsyncTask2<Object, Void, Void> {

	public ImageLoadStarter(ImageWorker imageWorker) {
	}

	@Override
	protected final Void doInBackground(Object[] params) {
		return null;
	}
}
