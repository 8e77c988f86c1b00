/*
 * Runs the order query in the background with a loading indicator around the call, then reports
 * the outcome on the order result screen. The request fields are read from the activity's current
 * order, session, token and gateway order number. The call goes to the cards-and-favorable
 * endpoint.
 */
package com.elnerel.yxcz.act.order;

import android.os.Bundle;

import com.elnerel.yxcz.api.ApiUrls;
import com.elnerel.yxcz.api.ResultKey;
import com.elnerel.yxcz.util.ApiTask;
import com.elnerel.yxcz.util.ResultCode;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Queries the order using the session, token and gateway numbers, and hands the result on to
 * OrderResultActivity.showCardBalance.
 */
final class QueryOrderTask extends ApiTask {

    final OrderResultActivity activity;

    QueryOrderTask(OrderResultActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        Bundle args = new Bundle();
        // These activity fields are read on the background thread, so they must be set before the
        // task is executed.
        args.putString("orderNo", activity.order.getOrderNo());
        args.putString("sessionId", activity.sessionId);
        args.putString("tokenId", activity.tokenId);
        args.putString("transNo", activity.gatewayOrderNo);

        return activity.requestSync(ApiUrls.cardsAndFavorableUrl, args);
    }

    @Override
    protected final void onPreExecute() {
        activity.showLoading();
    }

    @Override
    protected final void onPostExecute(Object result) {
        JSONObject jObject = (JSONObject) result;
        activity.hideLoading();
        try {
            int status = jObject.getInt("status");
            if (status == ResultCode.HTTP_OK) {

                // The whole result value is passed on as its JSON text.
                OrderResultActivity.showCardBalance(activity, jObject.get("result").toString());

            } else {
                String msg = jObject.getString(ResultKey.MSG.getKey());
                activity.showShortMessage(msg);
            }
        } catch (JSONException e) {
            // A malformed response is only printed, and the loading indicator has already been
            // hidden.
            e.printStackTrace();
        }
    }

}
