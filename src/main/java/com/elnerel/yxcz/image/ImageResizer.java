package com.elnerel.yxcz.image;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Log;

import com.elnerel.yxcz.util.Logger;

import java.io.FileDescriptor;

/**
 * A simple subclass of {@link ImageWorker} that resizes images from resource
 * IDs.
 */
public class ImageResizer extends ImageWorker {

	protected int imageWidth;
	protected int imageHeight;

	public ImageResizer(Context context, int imageWidth, int imageHeight) {
		super(context);
		this.imageWidth = imageWidth;
		this.imageHeight = imageHeight;
	}

	/**
	 * Decode and sample down a bitmap from a file descriptor to the requested
	 * width and height.
	 *
	 * @param fileDescriptor
	 *            The file descriptor to read the bitmap from
	 * @param reqWidth
	 *            The requested width of the resulting bitmap
	 * @param reqHeight
	 *            The requested height of the resulting bitmap
	 * @param cache
	 *            The cache to look for a reusable bitmap in, may be null
	 * @return The decoded bitmap
	 */

	public static Bitmap decodeSampledBitmapFromDescriptor(FileDescriptor fileDescriptor, int reqWidth,
			int reqHeight, ImageCache cache) {

		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);

		// Calculate inSampleSize
		options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
		Logger.d("ImageResizer", "decodeSampledBitmapFromDescriptor inSampleSize:" + options.inSampleSize);

		// Decode bitmap with inSampleSize set
		options.inJustDecodeBounds = false;

		if (VersionUtils.hasHoneycomb()) {
			addInBitmapOptions(options, cache);
		}

		return BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private static void addInBitmapOptions(BitmapFactory.Options options, ImageCache cache) {
		// inBitmap 只处理可变的位图，因此强制BitmapFactory创建可变的资源像素，反对从高速缓存回收
		options.inMutable = true;

		if (cache != null) {
			// Try and find a bitmap to use for inBitmap
			Bitmap inBitmap = cache.getBitmapFromReusableSet(options);

			if (inBitmap != null) {
				Log.d("ImageResizer", "Found bitmap to use for inBitmap");
				options.inBitmap = inBitmap;
			}
		}
	}

	/**
	 * Calculate an inSampleSize for use in a BitmapFactory.Options object when
	 * decoding bitmaps using the decode* methods from
	 * {@link BitmapFactory}. This implementation does not ensure a power of 2
	 * is returned for inSampleSize.
	 *
	 * @param options
	 *            An options object with out* params already populated (run
	 *            through a decode* method with inJustDecodeBounds==true
	 * @param reqWidth
	 *            The requested width of the resulting bitmap
	 * @param reqHeight
	 *            The requested height of the resulting bitmap
	 * @return The value to be used for inSampleSize
	 */
	private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		// Raw height and width of image
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		if (height > reqHeight || width > reqWidth) {

			// Calculate ratios of height and width to requested height and
			// width
			final int heightRatio = Math.round((float) height / reqHeight);
			final int widthRatio = Math.round((float) width / reqWidth);

			// Choose the smallest ratio as inSampleSize value
			inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;

			// The total pixels might still be too large, e.g. for an image
			// with a strange aspect ratio, so sample down further.
			final float totalPixels = width * height;

			// Anything more than 2x the requested pixels we'll sample down
			// further
			final float totalReqPixelsCap = reqWidth * reqHeight * 2;

			while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
				inSampleSize++;
			}

		}
		return inSampleSize;
	}

	@Override
	protected Bitmap processBitmap(Object data) {
		final int resId = Integer.parseInt(String.valueOf(data));
		Log.d("ImageResizer", "processBitmap - " + resId);

		final Resources res = resources;
		final int reqWidth = imageWidth;
		final int reqHeight = imageHeight;
		final ImageCache cache = getImageCache();

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(res, resId, options);

		options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

		if (VersionUtils.hasHoneycomb()) {
			addInBitmapOptions(options, cache);
		}

		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeResource(res, resId, options);
	}
}
