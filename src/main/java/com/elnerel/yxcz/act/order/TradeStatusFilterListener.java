/*
 * Maps the spinner position to a TradeFilter and rebuilds the shown orders from every loaded
 * order.
 */
package com.elnerel.yxcz.act.order;

import com.elnerel.yxcz.widget.OnIntValueListener;

final class TradeStatusFilterListener implements OnIntValueListener {
	final TradeActivity activity;

	TradeStatusFilterListener(final TradeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onIntValue(final int value) {
		// Positions 0 to 7 follow the label order set in TradeActivity.onCreate; any other value
		// falls back to ALL.
		int filter = TradeFilter.ALL;
		if (value == 0) {
			filter = TradeFilter.ALL;
		} else if (value == 1) {
			filter = TradeFilter.SUCCESS;
		} else if (value == 2) {
			filter = TradeFilter.WAIT_PAY;
		} else if (value == 3) {
			filter = TradeFilter.DELIVERING;
		} else if (value == 4) {
			filter = TradeFilter.REFUNDING;
		} else if (value == 5) {
			filter = TradeFilter.REFUNDED;
		} else if (value == 6) {
			filter = TradeFilter.FAILED;
		} else if (value == 7) {
			filter = TradeFilter.CLOSED;
		}
		activity.statusFilter = filter;
		// Filtering allOrders rather than displayedOrders means switching from a narrow filter
		// back to a wider one brings the hidden orders back.
		activity.displayedOrders = TradeActivity.filterOrders(activity.allOrders,
				activity.statusFilter);
		activity.adapter.setItems(activity.displayedOrders);
	}
}
