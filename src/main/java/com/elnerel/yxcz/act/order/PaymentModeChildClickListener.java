/*
 * Makes a tapped child payment channel the current choice, highlights it, and recalculates the
 * amount to pay.
 */
package com.elnerel.yxcz.act.order;

import android.view.View;
import android.widget.ExpandableListView;

import com.elnerel.yxcz.model.PayChannel;

final class PaymentModeChildClickListener
		implements ExpandableListView.OnChildClickListener {
	final PaymentModeActivity activity;

	PaymentModeChildClickListener(
			final PaymentModeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onChildClick(ExpandableListView parent,
									  View v, int groupPosition, int childPosition, long id) {
		activity.payChannel = (PayChannel) ((PayChannel) activity.groupData.get(groupPosition))
				.getChildChannel().get(childPosition);
		activity.channelAdapter.setFocusItem(groupPosition, childPosition);
		activity.updatePayAmount();
		// Returning false leaves the click unconsumed, so the list's default handling still runs.
		return false;
	}
}
