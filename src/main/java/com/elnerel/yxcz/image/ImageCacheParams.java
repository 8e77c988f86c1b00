package com.elnerel.yxcz.image;

import android.content.Context;

import java.io.File;

/**
 * Settings of an {@link ImageCache}: the memory size, and the disk cache's
 * folder, which the unique name names under the app's cache directory.
 */
public class ImageCacheParams {

	public int memCacheSize; // in kilobytes
	final File diskCacheDir;

	public ImageCacheParams(Context context, String uniqueName) {
		diskCacheDir = new File(context.getCacheDir(), uniqueName);
	}
}
