/*
 * Reacts to page changes in the order result pager by moving the page indicator and opening the
 * reward screen, and it ignores scroll callbacks.
 */
package com.elnerel.yxcz.act.order;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.elnerel.yxcz.act.reward.RewardNewActivity;

final class RewardPageListener implements ViewPager.OnPageChangeListener {

    final OrderResultActivity activity;

    RewardPageListener(OrderResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageSelected(int position) {
        // Every selection both marks the position on pageDotView and starts RewardNewActivity.
        activity.pageDotView.setPage(position);

        // A new intent is built on each selection, so every page change starts the reward screen
        // again.
        Intent intent = new Intent(activity, RewardNewActivity.class);
        activity.startActivity(intent);

    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }
}
