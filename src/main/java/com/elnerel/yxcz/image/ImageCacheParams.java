package com.elnerel.yxcz.image;

import android.content.Context;

/**
 * Settings of an {@link ImageCache}. The context and unique name would name a
 * disk cache; the cache keeps none, so only the memory size is read.
 */
public class ImageCacheParams {

	public int memCacheSize; // in kilobytes

	public ImageCacheParams(Context context, String uniqueName) {
	}
}
