/*
 * Opens RecAppDetailActivity for the app at a fixed list position, passing its id as the "appId"
 * extra.
 */
package com.vellano.recapp.view;

import android.content.Intent;
import android.view.View;

import com.vellano.recapp.model.AppInfo;

final class DetailClickListener implements View.OnClickListener {
	private final int position;
	final AppListAdapter adapter;
	
	DetailClickListener(AppListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		// The list is read at click time; an id of 0, the same default the detail screen uses when
		// the extra is missing, opens nothing.
		if (((AppInfo)adapter.apps.get(position)).getAppId() != 0) {
			Intent i = new Intent(adapter.context, RecAppDetailActivity.class);
			i.putExtra("appId", ((AppInfo)adapter.apps.get(position)).getAppId());
			adapter.context.startActivity(i);
		}
	}
}
