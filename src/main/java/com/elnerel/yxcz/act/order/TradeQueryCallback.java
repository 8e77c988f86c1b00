package com.elnerel.yxcz.act.order;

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
	public final void onPostSuccess(String body) {
		activity.allOrders = activity.parseOrders(body);
		// displayedOrders is a separate list that keeps the chosen filter, so appending to one list
		// leaves the other unchanged
		activity.displayedOrders = TradeActivity.filterOrders(activity.allOrders, activity.statusFilter);
		// Loading more is only possible after a full page
		if (activity.allOrders.size() < activity.pageSize) {
			activity.listView.setLoadMoreEnabled(false);
		} else {
			activity.listView.setLoadMoreEnabled(true);
		}
		activity.adapter.setItems(activity.displayedOrders);
	}
}
