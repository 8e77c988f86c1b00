/*
 * Image callback that puts the loaded icon into the detail screen's iconView, reached through the
 * handler's activity. The URL argument is not used.
 */
package com.vellano.recapp.view;

import android.graphics.drawable.Drawable;

import com.vellano.recapp.net.ImageCallback;

final class DetailIconCallback implements ImageCallback {
    final RecAppDetailHandler handler;

    DetailIconCallback(RecAppDetailHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onImageLoaded(Drawable result, String imageUrl) {
        this.handler.activity.iconView.setImageDrawable(result);
    }
}
