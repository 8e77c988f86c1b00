/*
 * Receives clicks on trade list items for TradeActivity and only writes the clicked position to
 * the debug log.
 */
package com.elnerel.yxcz.act.order;

import android.util.Log;

import com.elnerel.yxcz.widget.OnHistoryItemClickListener;

final class TradeItemClickListener implements OnHistoryItemClickListener {
	final TradeActivity activity;

	TradeItemClickListener(final TradeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(final int position) {
		Log.d(activity.className, "onClick " + position);
	}
}
