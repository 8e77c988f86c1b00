package com.vellano.recapp.net;

import android.graphics.drawable.Drawable;

public interface ImageCallback {
	//called on the main thread with the loaded image and the url it came from
	void onImageLoaded(Drawable result, String imageUrl);
}
