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
        // FilterState.FIRST.
        int state = FilterState.FIRST;
        switch (index) {
            case 0:
                state = FilterState.FIRST;
                break;
            case 1:
                state = FilterState.SECOND;
                break;
            case 2:
                state = FilterState.THIRD;
                break;
            case 3:
                state = FilterState.FOURTH;
                break;
            case 4:
                state = FilterState.FIFTH;
                break;
        }
        RewardRecordActivity.access$300(activity, state);
    }

}
