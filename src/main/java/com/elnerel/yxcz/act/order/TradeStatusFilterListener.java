package com.elnerel.yxcz.act.order;

import com.elnerel.yxcz.widget.OnIntValueListener;

final class TradeStatusFilterListener implements OnIntValueListener {
	final TradeActivity activity;

	TradeStatusFilterListener(final TradeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onIntValue(final int value) {
		// Indices follow the spinner labels; any other index falls back to ALL
		int localStatusFilter = TradeFilter.ALL;
		if (value == 0) {
			localStatusFilter = TradeFilter.ALL;
		} else if (value == 1) {
			localStatusFilter = TradeFilter.SUCCESS;
		} else if (value == 2) {
			localStatusFilter = TradeFilter.WAIT_PAY;
		} else if (value == 3) {
			localStatusFilter = TradeFilter.DELIVERING;
		} else if (value == 4) {
			localStatusFilter = TradeFilter.REFUNDING;
		} else if (value == 5) {
			localStatusFilter = TradeFilter.REFUNDED;
		} else if (value == 6) {
			localStatusFilter = TradeFilter.FAILED;
		} else if (value == 7) {
			localStatusFilter = TradeFilter.CLOSED;
		}
		activity.statusFilter = localStatusFilter;
		// Filters the loaded orders without a new request. This is a new list, so the adapter has
		// to be given it
		activity.displayedOrders = TradeActivity.filterOrders(activity.allOrders,
				activity.statusFilter);
		activity.adapter.setItems(activity.displayedOrders);
	}
}
