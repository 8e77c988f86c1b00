/*
 * Handles a tap on a reward record's state label by asking the hosting RewardRecordActivity to
 * claim that record.
 */
package com.elnerel.yxcz.adapter;

import android.view.View;

import com.elnerel.yxcz.act.reward.RewardRecordActivity;
import com.elnerel.yxcz.model.RewardItem;

final class RewardClickListener implements View.OnClickListener {

    final RewardRecordAdapter adapter;
    final RewardItem item;

    RewardClickListener(RewardRecordAdapter adapter, RewardItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {

        // Only a record whose prize can still be claimed reacts to clicks
        if ("1".equals(item.getStatus()) && "1".equals(item.getDeliveryState())) {
            // The condition matches the adapter's branch for status "1" with delivery "1", the
            // only state drawn with the award selector; the adapter's context must be a
            // RewardRecordActivity.
            RewardRecordActivity context = (RewardRecordActivity) adapter.context;
            context.claimRecord(item);
        }
    }
}
