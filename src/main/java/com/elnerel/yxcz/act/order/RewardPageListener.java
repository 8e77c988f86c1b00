package com.elnerel.yxcz.act.order;

import android.support.v4.view.ViewPager;

final class RewardPageListener implements ViewPager.OnPageChangeListener {

    final OrderResultActivity activity;

    RewardPageListener(OrderResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageSelected(int position) {
        // A selection only marks the position on pageDotView.
        activity.pageDotView.setPage(position);
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }
}
