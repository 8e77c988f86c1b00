/*
 * Remembers a row's adapter position and, on a tap, asks the list to open or close that row.
 */
package com.elnerel.yxcz.widget.xlistview;

import android.view.View;

final class ToggleClickListener implements View.OnClickListener {
	final XSlideExpandableListView listView;
	final int position;

	ToggleClickListener(XSlideExpandableListView listView, int position) {
		this.listView = listView;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		listView.toggle(position);
	}
}
