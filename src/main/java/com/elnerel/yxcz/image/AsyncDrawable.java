/*
 * Placeholder drawable that shows the loading bitmap while remembering which BitmapWorkerTask is
 * filling its ImageView, so ImageWorker can find that task and cancel or keep it.
 */
package com.elnerel.yxcz.image;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.lang.ref.WeakReference;

/**
 * 专门针对BitmapWorkerTask 所写的Drawable
 *
 */

final class AsyncDrawable extends BitmapDrawable {
	/**
	 * Weak, so this drawable does not keep the task reachable.
	 */
	private final WeakReference bitmapWorkerTaskReference;

	public AsyncDrawable(Resources resources, Bitmap bitmap, BitmapWorkerTask bitmapWorkerTask) {
		super(resources, bitmap);
		bitmapWorkerTaskReference = new WeakReference(bitmapWorkerTask);
	}

	public final BitmapWorkerTask getBitmapWorkerTask() {
		// Returns null once the task has been collected.
		return (BitmapWorkerTask) bitmapWorkerTaskReference.get();
	}
}
