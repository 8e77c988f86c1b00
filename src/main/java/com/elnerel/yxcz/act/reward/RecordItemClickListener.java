/*
 * Listens for item clicks in the reward record list and keeps a reference to the record screen; a
 * click runs an empty body and changes nothing.
 */
package com.elnerel.yxcz.act.reward;

import android.view.View;
import android.widget.AdapterView;

final class RecordItemClickListener implements AdapterView.OnItemClickListener {

    final RewardRecordActivity activity;

    RecordItemClickListener(RewardRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

}
