/*
 * Click handler for the first button in mode 2. It opens RewardRecordActivity and then finishes
 * RewardNewActivity, so back from the record list does not return here.
 */
package com.elnerel.yxcz.act.reward;

import android.content.Intent;
import android.view.View;

final class OpenRecordClickListener implements View.OnClickListener {
    final RewardNewActivity activity;

    OpenRecordClickListener(RewardNewActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        Intent intent = new Intent(this.activity, RewardRecordActivity.class);
        this.activity.startActivity(intent);
        this.activity.finish();
    }
}
