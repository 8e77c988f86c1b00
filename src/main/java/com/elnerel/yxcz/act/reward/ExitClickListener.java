/*
 * Click handler for the second button in mode 2 of RewardNewActivity; it closes the screen without
 * starting anything.
 */
package com.elnerel.yxcz.act.reward;

import android.view.View;

final class ExitClickListener implements View.OnClickListener {
    final RewardNewActivity activity;

    ExitClickListener(RewardNewActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        this.activity.finish();
    }
}
