/*
 * Image callback for screenshots. It finds the ImageView tagged with the image URL. If that view
 * is taller than the image, it scales the bitmap to the view height and keeps the aspect ratio;
 * otherwise it sets the drawable as it is.
 */
package com.vellano.recapp.view;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.vellano.recapp.net.ImageCallback;

final class ScaledImageCallback implements ImageCallback {
	final RecAppDetailHandler handler;

	ScaledImageCallback(RecAppDetailHandler handler) {
		this.handler = handler;
	}

	@Override
	public final void onImageLoaded(Drawable result, String imageUrl) {
		ImageView imageView = (ImageView) this.handler.activity.screenshotLayout
				.findViewWithTag(imageUrl);
		if (imageView.getMeasuredHeight() > result.getIntrinsicHeight()) {
			// Worked: a view 800 px high and an image 240×400 give ratio 2.0, so the bitmap
			// becomes 480×800.
			double ratio = imageView.getMeasuredHeight()
					/ (double) result.getIntrinsicHeight();
			BitmapDrawable drawable = (BitmapDrawable) result;
			imageView.setImageBitmap(Bitmap.createScaledBitmap(drawable.getBitmap(),
					(int) (ratio * drawable.getIntrinsicWidth()),
					imageView.getMeasuredHeight(), true));
		} else {
			// A view that has not been measured yet reports height 0, so it takes this branch and
			// gets the unscaled drawable.
			imageView.setImageDrawable(result);
		}
	}
}
