/*
 * Ignores every message; the shown code uses it only to post and remove the activity's
 * refreshRunnable.
 */
package com.elnerel.yxcz.act.reward;

import android.os.Handler;
import android.os.Message;

final class RewardHandler extends Handler {
    final RewardNewActivity activity;

    RewardHandler(RewardNewActivity activity) {
        this.activity = activity;
    }

    public final void handleMessage(Message msg) {
    }
}
