/*
 * Lets a tapped top-level payment channel become the choice when it has no sub-channels. It is
 * highlighted with child index -1 and the amount is recalculated.
 */
package com.elnerel.yxcz.act.order;

import android.view.View;
import android.widget.ExpandableListView;

import com.elnerel.yxcz.model.PayChannel;

final class PaymentModeGroupClickListener
		implements ExpandableListView.OnGroupClickListener {
	final PaymentModeActivity activity;

	PaymentModeGroupClickListener(
			final PaymentModeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onGroupClick(ExpandableListView parent,
									  View v, int groupPosition, long id) {
		// Only a group without child channels is selectable itself
		if (((PayChannel) activity.groupData.get(groupPosition))
				.getChildChannel().size() <= 0) {
			activity.payChannel = ((PayChannel) activity.groupData.get(groupPosition));
			activity.channelAdapter.setFocusItem(groupPosition, -1);
			activity.updatePayAmount();
		}
		// False lets the list expand or collapse the group as usual, whether or not it was
		// selected.
		return false;
	}
}
