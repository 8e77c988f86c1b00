package com.elnerel.yxcz.image;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

/**
 * This class wraps up completing some arbitrary long running work when loading
 * a bitmap to an ImageView. It handles things like using a memory and disk
 * cache, running the work in a background thread and setting a placeholder
 * image.
 */
public abstract class ImageWorker {

	private ImageCacheParams cacheParams;
	protected Resources resources; // resources to process images
	Bitmap loadingBitmap;
	boolean fadeInBitmap = true;
	boolean exitTasksEarly = false;
	protected boolean pauseWork = false;
	final Object pauseWorkLock = new Object();
	ImageCache imageCache; // 图片内存缓存

	protected ImageWorker(Context context) {
		resources = context.getResources();
	}

	protected abstract Bitmap processBitmap(Object data); // 开始任务执行图片的处理逻辑

	protected void flushCache() {
		if (imageCache != null) {
			imageCache.flush();
		}
	}

	public final void setupCache(android.support.v4.app.FragmentManager fragmentManager, ImageCacheParams imageCacheParams) {
		cacheParams = imageCacheParams;
		imageCache = ImageCache.findOrCreateCache(fragmentManager, cacheParams); /* 找到图片缓存 */
		new DiskCacheInitTask(this).execute(new Object[] { Integer.valueOf(1) });
	}

	protected final void log(String message) {
		Log.d(getClass().getSimpleName(), message);
	}

	/**
	 * Load an image specified by the data parameter into an ImageView (override
	 * {@link ImageWorker#processBitmap(Object)} to define the processing logic).
	 * A memory and disk cache will be used if an {@link ImageCache} has been
	 * added using {@link ImageWorker#setupCache(android.support.v4.app.FragmentManager, ImageCacheParams)}
	 * . If the
	 * image is found in the memory cache, it is set immediately, otherwise a
	 * {@link BitmapWorkerTask} will be created to asynchronously load the bitmap.
	 *
	 * @param imageUrl 为任务参数
	 * @param imageView
	 *            The ImageView to bind the downloaded image to.
	 */
	public final void loadImage(String imageUrl, ImageView imageView) {
		if (imageUrl == null) {
			return;
		}

		BitmapDrawable value = null;

		// 如果缓存不为空，直接从缓存读取图片。
		if (imageCache != null) {
			value = imageCache.getBitmapFromMemCache(imageUrl);
		}

		if (value != null) {
			// Bitmap found in memory cache
			imageView.setImageDrawable(value);
		} else if (cancelPotentialWork(imageUrl, imageView)) {
			final BitmapWorkerTask task = new BitmapWorkerTask(this, imageView);

			imageView.setImageDrawable(new AsyncDrawable(resources, loadingBitmap, task)); // 在任务结束后异步设置

			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, imageUrl); // 执行异步任务
		}
	}

	/**
	 * Returns true if the current download has been canceled or if there was no
	 * download in progress on this image view. Returns false if the download in
	 * progress deals with the same url. The download is not stopped in that
	 * case.
	 */
	private static boolean cancelPotentialWork(Object data, ImageView imageView) {
		final BitmapWorkerTask bitmapWorkerTask = getBitmapWorkerTask(imageView);

		if (bitmapWorkerTask != null) {
			final Object bitmapData = bitmapWorkerTask.data;
			if (bitmapData == null || !bitmapData.equals(data)) {
				bitmapWorkerTask.cancel(true);
				Log.d("ImageWorker", "cancelPotentialWork - " + "cancelled work for " + data);
			} else {
				// The same work is already in progress.
				return false;
			}
		}
		// No task associated with the ImageView, or an existing task was
		// cancelled
		return true;
	}

	/**
	 * @param imageView
	 *            Any imageView
	 * @return Retrieve the currently active work task (if any) associated with
	 *         this imageView. null if there is no such task.
	 */
	static BitmapWorkerTask getBitmapWorkerTask(ImageView imageView) {
		if (imageView != null) {
			final Drawable drawable = imageView.getDrawable();
			if (drawable instanceof AsyncDrawable) {
				return ((AsyncDrawable) drawable).getBitmapWorkerTask();
			}
		}
		return null;
	}

	protected void clearCacheInternal() {
		if (imageCache != null) {
			imageCache.clearCache();
		}
	}

	protected void closeCacheInternal() {
		if (imageCache != null) {
			imageCache.close();
		}
	}

	protected void deleteCache() {
		if (imageCache != null) {
			imageCache.delete();
			imageCache = null;
		}
	}

	public final void disableFadeIn() {
		fadeInBitmap = false;
	}

	protected final ImageCache getImageCache() {
		return imageCache;
	}

}
