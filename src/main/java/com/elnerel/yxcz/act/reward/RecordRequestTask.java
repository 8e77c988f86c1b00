/*
 * Sends a claim request for one delivery award and reports the result to the record screen. A
 * cancellable loading dialog is shown before the request and dismissed when it returns. Then
 * RewardRecordActivity.onClaimResult gets the award's own id and the response.
 */
package com.elnerel.yxcz.act.reward;

import android.os.Bundle;

import org.json.JSONObject;

import com.elnerel.yxcz.api.ApiUrls;
import com.elnerel.yxcz.model.RewardItem;
import com.elnerel.yxcz.util.ApiTask;

final class RecordRequestTask extends ApiTask {
    final RewardRecordActivity activity;
    final long deliveryId; //奖项id
    final RewardItem award;

    RecordRequestTask(RewardRecordActivity activity, long deliveryId, RewardItem award) {
        super();
        this.activity = activity;
        this.deliveryId = deliveryId;
        this.award = award;
    }

    @Override
    protected final void onPreExecute() {
        // Cancelling this dialog cancels this task through RequestCancelListener.
        activity.showLoadingDialog(new RequestCancelListener(this));
    }

    @Override
    protected final Object doInBackground(Object[] arg0) {
        Bundle params = new Bundle();
        params.putString("deliveryAwardId", String.valueOf(deliveryId));
        return activity.requestSync(ApiUrls.receiveAwardUrl, params);
    }

    @Override
    protected final void onPostExecute(Object obj) {
        JSONObject object = (JSONObject) obj;
        activity.dismissLoadingDialog();
        // The award's getId() is passed here, while the request used deliveryId; the two ids are
        // held separately.
        RewardRecordActivity.onClaimResult(activity, award.getId(), object);
    }

}
