/*
 * Click handler for the close icon that finishes RewardNewActivity, whose onDestroy then removes
 * the pending refresh callback.
 */
package com.elnerel.yxcz.act.reward;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
    final RewardNewActivity activity;

    CloseClickListener(RewardNewActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        this.activity.finish();
    }
}
