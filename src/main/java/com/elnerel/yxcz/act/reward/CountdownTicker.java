/*
 * Shows a live countdown to the next draw: each run writes the time left until
 * RewardNewActivity.getNextDrawTime() into the issue time view, then posts the activity's
 * refreshRunnable to run one second later.
 */
package com.elnerel.yxcz.act.reward;

import com.elnerel.yxcz.util.DateUtil;

final class CountdownTicker implements Runnable {

    final RewardNewActivity activity;

    CountdownTicker(RewardNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        long time = RewardNewActivity.getNextDrawTime() - System.currentTimeMillis();
        activity.issueTimeView.setText(DateUtil.formatClockTime(time));
        activity.handler.postDelayed(activity.refreshRunnable, 1000);
    }

}
