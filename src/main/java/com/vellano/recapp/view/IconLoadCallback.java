/*
 * Sets a downloaded icon on a list row only when the row's icon view still carries that URL as its
 * tag, so a recycled row that now shows another app keeps its own icon.
 */
package com.vellano.recapp.view;

import android.graphics.drawable.Drawable;

import com.vellano.recapp.net.ImageCallback;

final class IconLoadCallback implements ImageCallback {
	final AppListAdapter adapter;
	private final ViewHolder holder;
	
	IconLoadCallback(AppListAdapter adapter, ViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}
	
	@Override
	public final void onImageLoaded(Drawable img, String imageUrl) {
		if (imageUrl.equals(holder.icon.getTag())) {
			holder.icon.setImageDrawable(img);
		}			
	}
}
