package com.elnerel.yxcz.act.reward;

import org.json.JSONException;

import com.elnerel.yxcz.commons.BaseUiAsyncTask;

final class RecordLoadCallback extends BaseUiAsyncTask {

    final RewardRecordActivity activity;

    RecordLoadCallback(RewardRecordActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public final void onPostSuccess(String content) {
        try {
            // The parsed list is stored as records, the rows passing the current filterState as
            // filteredRecords, and the adapter then shows those.
            activity.records = RewardRecordActivity.parseRecords(content);
            activity.filteredRecords = RewardRecordActivity.filterRecords(activity.records, activity.filterState);
            RewardRecordActivity.updateLoadMore(activity, activity.records.size());
            activity.adapter.setRecords(activity.filteredRecords);
        } catch (JSONException e) {
            activity.showToast("解析出错了");
            e.printStackTrace();
        }
    }

}
