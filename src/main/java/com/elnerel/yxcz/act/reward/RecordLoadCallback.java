package com.elnerel.yxcz.act.reward;

import org.json.JSONException;

import com.elnerel.yxcz.commons.BaseUiAsyncTask;

final class RecordLoadCallback extends BaseUiAsyncTask {

    final RewardRecordActivity activity4;

    RecordLoadCallback(RewardRecordActivity activity) {
        super(activity);
        activity4 = activity;
    }

    @Override
    public final void onPostSuccess(String content) {
        try {
            RewardRecordActivity activity = activity4;
            RewardRecordActivity activity2 = activity4;
            // The parsed list is stored as records, the rows passing the current filterState as
            // filteredRecords, and the adapter then shows those.
            activity4.records = RewardRecordActivity.parseRecords(content);
            activity4.filteredRecords = RewardRecordActivity.filterRecords(activity4.records, activity4.filterState);
            RewardRecordActivity.updateLoadMore(activity4, activity4.records.size());
            activity4.adapter.setRecords(activity4.filteredRecords);
        } catch (JSONException e) {
            activity4.showToast("解析出错了");
            e.printStackTrace();
        }
    }

}
