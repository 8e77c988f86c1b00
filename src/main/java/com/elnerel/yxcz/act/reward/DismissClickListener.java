/*
 * Click handler set on the first button in mode 1, the top-up label; it only finishes
 * RewardNewActivity.
 */
package com.elnerel.yxcz.act.reward;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
    final RewardNewActivity activity;

    DismissClickListener(RewardNewActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        this.activity.finish();
    }
}
