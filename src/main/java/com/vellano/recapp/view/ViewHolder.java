/*
 * Holds the four child views of one inflated list row so AppListAdapter looks them up once and
 * reuses them; the fields are filled after construction.
 */
package com.vellano.recapp.view;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder {
	final AppListAdapter adapter;
	ViewHolder(AppListAdapter adapter) {
		this.adapter = adapter;
	}
	
	ImageView icon;
    TextView nameText;
    ImageView arrowIcon;
    Button actionButton;
}
