/*
 * Fetches images from URLs and keeps each decoded Drawable in a map keyed by URL, guarded by
 * locking on that map. load answers from the map when it can. Otherwise it starts a new thread
 * that downloads and decodes the image, stores it, and posts the callback through a main-looper
 * Handler, so the callback runs on the main thread.
 */
package com.vellano.recapp.net;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;

public final class ImageLoader {
	private final HashMap<String, Drawable> cache = new HashMap<String, Drawable>();
	private final Handler handler = new Handler(Looper.getMainLooper());

	//returns the cached image, or null after starting to fetch it; the callback then runs on the main thread
	public Drawable load(final String url, final ImageCallback callback) {
		synchronized (cache) {
			if (cache.containsKey(url)) {
				return cache.get(url);
			}
		}
		new Thread() {
			@Override
			public void run() {
				try {
					InputStream in = new URL(url).openStream();
					final Drawable image = Drawable.createFromStream(in, url);
					in.close();
					// A failed decode stores nothing and never calls the callback, so a later load
					// for that URL downloads again.
					if (image != null) {
						synchronized (cache) {
							cache.put(url, image);
						}
						handler.post(new Runnable() {
							@Override
							public void run() {
								callback.onImageLoaded(image, url);
							}
						});
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
		return null;
	}
}
