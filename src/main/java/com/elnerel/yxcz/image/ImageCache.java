package com.elnerel.yxcz.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.FragmentManager;
import android.util.LruCache;

import com.elnerel.yxcz.util.Logger;
import com.jakewharton.disklrucache.DiskLruCache;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.ref.SoftReference;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Memory and disk cache of loaded images, kept for the life of the process so
 * it outlives the activity. Bitmaps that the memory cache evicts are kept
 * softly, to decode new images into.
 */
public class ImageCache {

	private static final long DISK_CACHE_SIZE = 10 * 1024 * 1024; // 10 MB

	private static ImageCache instance;

	private final LruCache<String, BitmapDrawable> memoryCache;
	private final Set<SoftReference<Bitmap>> reusableBitmaps = Collections
			.synchronizedSet(new HashSet<SoftReference<Bitmap>>());
	private final File diskCacheDir;
	private DiskLruCache diskCache;
	// True while a worker's DiskCacheInitTask is on its way to open the disk cache
	volatile boolean diskCacheStarting;

	private ImageCache(ImageCacheParams cacheParams) {
		diskCacheDir = cacheParams.diskCacheDir;
		memoryCache = new LruCache<String, BitmapDrawable>(cacheParams.memCacheSize) {

			// Sizes in kilobytes, like memCacheSize
			@Override
			protected int sizeOf(String key, BitmapDrawable value) {
				return Math.max(1, value.getBitmap().getByteCount() / 1024);
			}

			@Override
			protected void entryRemoved(boolean evicted, String key, BitmapDrawable oldValue,
					BitmapDrawable newValue) {
				if (evicted) {
					reusableBitmaps.add(new SoftReference<Bitmap>(oldValue.getBitmap()));
				}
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

	/**
	 * Opens the disk cache in the folder of the parameters, unless it is open.
	 */
	synchronized void initDiskCache() {
		try {
			if (diskCache == null) {
				diskCache = DiskLruCache.open(diskCacheDir, 1, 1, DISK_CACHE_SIZE);
			}
		} catch (IOException e) {
			Logger.d("ImageCache", "initDiskCache " + e);
		}
		diskCacheStarting = false;
		notifyAll();
	}

	/**
	 * A disk cache entry name for the URL: the hex of its MD5.
	 */
	private static String diskKey(String data) {
		try {
			return new BigInteger(1, MessageDigest.getInstance("MD5").digest(data.getBytes(StandardCharsets.UTF_8)))
					.toString(16);
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	public synchronized void addBitmapToCache(String data, BitmapDrawable value) {
		memoryCache.put(data, value);
		if (diskCache == null) {
			return;
		}
		try {
			String key = diskKey(data);
			DiskLruCache.Snapshot stored = diskCache.get(key);
			if (stored != null) {
				stored.close(); // read from the disk, so already there
				return;
			}
			DiskLruCache.Editor editor = diskCache.edit(key);
			if (editor != null) {
				OutputStream out = editor.newOutputStream(0);
				value.getBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
				out.close();
				editor.commit();
			}
		} catch (IOException e) {
			Logger.d("ImageCache", "addBitmapToCache " + data + " " + e);
		}
	}

	public BitmapDrawable getBitmapFromMemCache(String data) {
		return memoryCache.get(data);
	}

	/**
	 * @return the bitmap stored for the URL, or null while the disk cache is
	 *         not open or holds none
	 */
	public synchronized Bitmap getBitmapFromDiskCache(String data) {
		while (diskCacheStarting) {
			try {
				wait();
			} catch (InterruptedException e) {
			}
		}
		if (diskCache == null) {
			return null;
		}
		DiskLruCache.Snapshot snapshot = null;
		try {
			snapshot = diskCache.get(diskKey(data));
			if (snapshot == null) {
				return null;
			}
			FileInputStream in = (FileInputStream) snapshot.getInputStream(0);
			return ImageResizer.decodeSampledBitmapFromDescriptor(in.getFD(), Integer.MAX_VALUE, Integer.MAX_VALUE,
					this);
		} catch (IOException e) {
			Logger.d("ImageCache", "getBitmapFromDiskCache " + data + " " + e);
			return null;
		} finally {
			if (snapshot != null) {
				snapshot.close();
			}
		}
	}

	/**
	 * @return an evicted bitmap that the decode of options fits into, taken
	 *         from the set, or null
	 */
	protected Bitmap getBitmapFromReusableSet(BitmapFactory.Options options) {
		// The decoder may round the sample size down to a power of 2
		int sampleSize = Integer.highestOneBit(options.inSampleSize);
		synchronized (reusableBitmaps) {
			for (Iterator<SoftReference<Bitmap>> iterator = reusableBitmaps.iterator(); iterator.hasNext();) {
				Bitmap item = iterator.next().get();
				if (item == null) {
					iterator.remove();
				} else if ((options.outWidth / sampleSize) * (options.outHeight / sampleSize)
						* (item.getByteCount() / (item.getWidth() * item.getHeight())) <= item.getAllocationByteCount()) {
					iterator.remove();
					return item;
				}
			}
		}
		return null;
	}

	public void clearCache() {
		memoryCache.evictAll();
	}

	public synchronized void flush() {
		try {
			if (diskCache != null) {
				diskCache.flush();
			}
		} catch (IOException e) {
			Logger.d("ImageCache", "flush " + e);
		}
	}

	public synchronized void close() {
		try {
			if (diskCache != null) {
				diskCache.close();
			}
		} catch (IOException e) {
			Logger.d("ImageCache", "close " + e);
		}
		diskCache = null;
	}

	/**
	 * Closes the disk cache and deletes its files.
	 */
	public synchronized void delete() {
		try {
			if (diskCache != null) {
				diskCache.delete();
			}
		} catch (IOException e) {
			Logger.d("ImageCache", "delete " + e);
		}
		diskCache = null;
	}
}
