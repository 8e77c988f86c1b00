package com.elnerel.yxcz.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.FragmentManager;
import android.util.LruCache;

/**
 * Memory cache of loaded images, kept for the life of the process so it
 * outlives the activity. There is no disk cache: its methods find nothing and
 * do nothing.
 */
public class ImageCache {

	private static ImageCache instance;

	private final LruCache<String, BitmapDrawable> memoryCache;

	private ImageCache(ImageCacheParams cacheParams) {
		memoryCache = new LruCache<String, BitmapDrawable>(cacheParams.memCacheSize) {

			// Sizes in kilobytes, like memCacheSize
			@Override
			protected int sizeOf(String key, BitmapDrawable value) {
				return Math.max(1, value.getBitmap().getByteCount() / 1024);
			}
		};
	}

	/**
	 * Returns the cache made by the first call; later parameters are ignored.
	 */
	public static ImageCache findOrCreateCache(FragmentManager fragmentManager, ImageCacheParams cacheParams) {
		if (instance == null) {
			instance = new ImageCache(cacheParams);
		}
		return instance;
	}

	public void addBitmapToCache(String data, BitmapDrawable value) {
		memoryCache.put(data, value);
	}

	public BitmapDrawable getBitmapFromMemCache(String data) {
		return memoryCache.get(data);
	}

	public Bitmap getBitmapFromDiskCache(String data) {
		return null;
	}

	/**
	 * Evicted bitmaps are not kept for reuse, so there is none to decode into.
	 */
	protected Bitmap getBitmapFromReusableSet(BitmapFactory.Options options) {
		return null;
	}

	public void clearCache() {
		memoryCache.evictAll();
	}

	public void flush() {
	}

	public void close() {
	}

	public void delete() {
	}
}
