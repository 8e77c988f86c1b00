/*
 * Loads the next page of reward records. The request is keyed on the datetime of the last record
 * already loaded. On an OK status, the page's records are appended to both the full and the
 * filtered lists and the adapter is refreshed. pageIndex then moves forward one, and the list's
 * loading state is stopped whatever the outcome.
 */
package com.elnerel.yxcz.act.reward;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.elnerel.yxcz.api.ApiUrls;
import com.elnerel.yxcz.model.RewardItem;
import com.elnerel.yxcz.util.ApiTask;
import com.elnerel.yxcz.util.ResultCode;

final class RecordPageTask extends ApiTask {

    final RewardRecordActivity activity;

    RecordPageTask(RewardRecordActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground(Object[] arg0) {
        // The records list must not be empty here; otherwise get(size() - 1) is get(-1) and throws
        // IndexOutOfBoundsException.
        return this.activity.requestSync(ApiUrls.mainActivityInfoUrl,
                RewardRecordActivity.buildQueryBundle(((RewardItem) this.activity.records.get(this.activity.records.size() - 1)).getDatetime()));
    }

    @Override
    protected final void onPostExecute(Object obj) {
        JSONObject json = (JSONObject) obj;
        try {
            int status = json.getInt("status");
            if (status == ResultCode.HTTP_OK) {
                json = json.getJSONObject("result");
                String content = json.toString();
                List pageRecords = RewardRecordActivity.parseRecords(content);
                // Passes the size of this page, not of the whole list, so load-more can turn off
                // when a page comes back short.
                RewardRecordActivity.updateLoadMore(this.activity, pageRecords.size());
                this.activity.records.addAll(pageRecords);
                // Only the new page is filtered and appended, so rows already in filteredRecords
                // stay in their order and the current filterState also applies to new rows.
                this.activity.filteredRecords.addAll(RewardRecordActivity.filterRecords(pageRecords, this.activity.filterState));
                this.activity.adapter.setRecords(this.activity.filteredRecords);
                this.activity.pageIndex = this.activity.pageIndex + 1;
            } else {
                this.activity.showToast("加载数据出错了");
            }
        } catch (JSONException e) {
            this.activity.showToast("好像出错了");
            e.printStackTrace();
        }
        // This runs after success, after an error status and after a JSON parse failure, so the
        // loading indicator stops in all three cases.
        RewardRecordActivity.stopLoading(this.activity);
    }

}
