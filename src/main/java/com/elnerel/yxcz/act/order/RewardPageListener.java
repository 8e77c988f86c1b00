package com.elnerel.yxcz.act.order;

import android.content.Intent;
import android.support.v4.view.at;

import com.elnerel.yxcz.act.reward.RewardNewActivity;

final class RewardPageListener implements at {

    final OrderResultActivity activity;

    RewardPageListener(OrderResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(int position) {
        // Every call of a both marks the position on pageDotView and starts RewardNewActivity.
        activity.pageDotView.setSelectedPosition(position);

        Intent intent = new Intent(activity, RewardNewActivity.class);
        activity.startActivity(intent);

    }
}
