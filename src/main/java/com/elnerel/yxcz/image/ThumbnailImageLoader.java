package com.elnerel.yxcz.image;

import android.content.Context;
import android.graphics.Bitmap;

import com.elnerel.yxcz.util.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * An {@link ImageResizer} that downloads the image at a URL and decodes it
 * sampled down to the thumbnail size.
 */
public class ThumbnailImageLoader extends ImageResizer {
	private final File cacheDir;

	public ThumbnailImageLoader(Context context, int imageWidth, int imageHeight) {
		super(context, imageWidth, imageHeight);
		cacheDir = context.getCacheDir();
	}

	/**
	 * Downloads to a temporary file, which is deleted after decoding.
	 *
	 * @return the bitmap, or null if the download or decoding failed
	 */
	@Override
	protected Bitmap processBitmap(Object data) {
		HttpURLConnection connection = null;
		File file = null;
		try {
			connection = (HttpURLConnection) new URL(String.valueOf(data)).openConnection();
			file = File.createTempFile("thumb", null, cacheDir);
			InputStream in = connection.getInputStream();
			FileOutputStream out = new FileOutputStream(file);
			try {
				byte[] buffer = new byte[8192];
				int count;
				while ((count = in.read(buffer)) != -1) {
					out.write(buffer, 0, count);
				}
			} finally {
				in.close();
				out.close();
			}
			FileInputStream fileIn = new FileInputStream(file);
			try {
				return decodeSampledBitmapFromDescriptor(fileIn.getFD(), imageWidth, imageHeight,
						getImageCache());
			} finally {
				fileIn.close();
			}
		} catch (IOException e) {
			Logger.d("ThumbnailImageLoader", "processBitmap " + data + " " + e);
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
			if (file != null) {
				file.delete();
			}
		}
	}
}
