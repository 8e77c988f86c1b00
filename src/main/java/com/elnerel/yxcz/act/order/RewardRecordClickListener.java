/*
 * Opens the reward record screen, starting it from the activity held by the order pager adapter,
 * when the bound view is clicked.
 */
package com.elnerel.yxcz.act.order;

import android.content.Intent;
import android.view.View;

import com.elnerel.yxcz.act.reward.RewardRecordActivity;

final class RewardRecordClickListener implements View.OnClickListener {
	final OrderPagerAdapter adapter;

	RewardRecordClickListener(final OrderPagerAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(final View v) {
		adapter.activity.startActivity(
				new Intent(adapter.activity, RewardRecordActivity.class));
	}
}
