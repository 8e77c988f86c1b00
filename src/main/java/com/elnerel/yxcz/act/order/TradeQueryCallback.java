package com.elnerel.yxcz.act.order;

import java.util.ArrayList;

import com.elnerel.yxcz.commons.BaseUiAsyncTask;

/**
 * The first page result replaces both lists and sets whether more can be loaded
 */
final class TradeQueryCallback extends BaseUiAsyncTask {
	final TradeActivity activity;

	TradeQueryCallback(final TradeActivity activity) {
		super(activity);
		this.activity = activity;
	}

	@Override
	public final void onSuccess(String body) {
		activity.displayedOrders = activity.parseOrders(body);
		// allOrders is a separate copy, so appending to one list leaves the other unchanged
		activity.allOrders = new ArrayList(activity.displayedOrders);
		// Loading more is only possible after a full page
		if (activity.allOrders.size() < activity.pageSize) {
			activity.listView.setPullLoadEnable(false);
		} else {
			activity.listView.setPullLoadEnable(true);
		}
		activity.adapter.setItems(activity.displayedOrders);
	}
}
