package com.elnerel.yxcz.image;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

final class BitmapWorkerTask extends AsyncTask<Object, Void, BitmapDrawable> {
	private final WeakReference imageViewReference;
	Object data;
	final ImageWorker imageWorker;

	public BitmapWorkerTask(ImageWorker imageWorker, ImageView imageView) {
		this.imageWorker = imageWorker;
		imageViewReference = new WeakReference(imageView);
	}

	private BitmapDrawable decodeBitmapInBackground(Object[] params) {
		Log.d("ImageWorker", "doInBackground - starting work");

		Bitmap bitmap = null;
		BitmapDrawable drawable = null;

		data = params[0];
		String imageArgs = String.valueOf(data);

		// Wait here if work is paused and the task is not cancelled
		synchronized (this.imageWorker.pauseWorkLock) {
			while (this.imageWorker.pauseWork && !isCancelled()) {
				try {
					this.imageWorker.pauseWorkLock.wait();
				} catch (InterruptedException e) {
				}
			}
		}

		// 先从Cache中取
		if (this.imageWorker.imageCache != null && !isCancelled() && getAttachedImageView() != null
				&& !this.imageWorker.exitTasksEarly) {
			bitmap = this.imageWorker.imageCache.getBitmapFromDiskCache(imageArgs);
		}

		// If the bitmap was not found in the cache and this task has not been
		// cancelled by something else then, create the bitmap.
		if (bitmap == null && !isCancelled() && getAttachedImageView() != null
				&& !this.imageWorker.exitTasksEarly) {
			bitmap = this.imageWorker.processBitmap(params[0]); // 生成Bitmap
			this.imageWorker.log("BitmapWorkerTask doInBackground bitmap:" + bitmap);
		}

		// If the bitmap was processed and the image cache is available, then add the processed
		// bitmap to the cache for future use. Note we don't check if the task was cancelled
		// here, if it was, and the thread is still running, we may as well add the processed
		// bitmap to our cache as it might be used again in the future
		if (bitmap != null) {
			if (VersionUtils.hasHoneycomb()) {
				// Running on Honeycomb or newer, so wrap in a standard BitmapDrawable
				drawable = new BitmapDrawable(this.imageWorker.resources, bitmap);
			} else {
				// Running on Gingerbread or older, so wrap in a RecyclingBitmapDrawable
				drawable = new RecyclingBitmapDrawable(this.imageWorker.resources, bitmap);
			}

			if (this.imageWorker.imageCache != null) {
				this.imageWorker.imageCache.addBitmapToCache(imageArgs, drawable);
			}
		}

		Log.d("ImageWorker", "doInBackground - finished work");
		return drawable;
	}

	private ImageView getAttachedImageView() {
		ImageView imageView = (ImageView) imageViewReference.get();
		return this == ImageWorker.getBitmapWorkerTask(imageView) ? imageView : null;
	}

	@Override
	protected final BitmapDrawable doInBackground(Object[] params) {
		return decodeBitmapInBackground(params);
	}

	@Override
	protected final void onPostExecute(BitmapDrawable drawable) {
		if (isCancelled() || this.imageWorker.exitTasksEarly) {
			drawable = null;
		}

		ImageView imageView = getAttachedImageView();

		this.imageWorker.log("BitmapWorkerTask onPostExecute imageView:" + imageView);

		if (drawable != null && imageView != null) {
			Log.d("ImageWorker", "onPostExecute - setting bitmap");
			if (this.imageWorker.fadeInBitmap) {
				final TransitionDrawable td = new TransitionDrawable(new Drawable[] {
						new ColorDrawable(Color.TRANSPARENT), drawable });
				// Set background to loading bitmap
				imageView.setBackgroundDrawable(new BitmapDrawable(this.imageWorker.resources,
						this.imageWorker.loadingBitmap));

				imageView.setImageDrawable(td);
				td.startTransition(200); // 为图片载入加个淡入效果
			} else {
				imageView.setImageDrawable(drawable);
			}
		}
	}

	@Override
	protected final void onCancelled(BitmapDrawable drawable) {
		super.onCancelled(drawable);
		synchronized (this.imageWorker.pauseWorkLock) {
			this.imageWorker.pauseWorkLock.notifyAll();
		}
	}
}
