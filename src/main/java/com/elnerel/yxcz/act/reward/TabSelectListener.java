/*
 * Turns the tab index from the record screen's tab widget into a RewardFilter state and passes
 * that state to RewardRecordActivity.applyFilter.
 */
package com.elnerel.yxcz.act.reward;

import com.elnerel.yxcz.widget.OnIntValueListener;

final class TabSelectListener implements OnIntValueListener {

    final RewardRecordActivity activity;

    TabSelectListener(RewardRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onIntValue(int index) {
        // Tab indexes 0 to 4 map to the five filter states in order; any other index falls back to
        // RewardFilter.ALL.
        int state = RewardFilter.ALL;
        switch (index) {
            case 0:
                state = RewardFilter.ALL;
                break;
            case 1:
                state = RewardFilter.PENDING;
                break;
            case 2:
                state = RewardFilter.NOT_WON;
                break;
            case 3:
                state = RewardFilter.WON;
                break;
            case 4:
                state = RewardFilter.EXPIRED;
                break;
        }
        // This is called on every selection, including the same tab chosen again or an index
        // outside 0 to 4, which arrives here as ALL.
        RewardRecordActivity.applyFilter(activity, state);
    }

}
