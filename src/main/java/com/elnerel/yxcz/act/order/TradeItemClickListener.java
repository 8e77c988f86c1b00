package com.elnerel.yxcz.act.order;

import android.util.Log;

import com.elnerel.yxcz.widget.listview.ItemClickListener;

final class TradeItemClickListener implements ItemClickListener {
	final TradeActivity activity;

	TradeItemClickListener(final TradeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(final int position) {
		Log.d(activity.className, "onClick " + position);
	}
}
