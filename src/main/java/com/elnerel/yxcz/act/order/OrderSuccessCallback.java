/*
 * Handles the request made after a successful order. The body is shown as participation numbers,
 * while a failure only hides the loading indicator without any message.
 */
package com.elnerel.yxcz.act.order;

import com.elnerel.yxcz.commons.TaskResultCallback;
import com.elnerel.yxcz.util.Logger;

final class OrderSuccessCallback implements TaskResultCallback {

    final OrderResultActivity activity;

    OrderSuccessCallback(OrderResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPostSuccess(String result) {
        Logger.debug(activity.className, "doOrderSuccessful onPostSuccess " + result);
        OrderResultActivity.showParticipateNumbers(activity, result);
        activity.hideLoading();
    }

    @Override
    public final void onPostFailed(String code, String msg) {
        activity.hideLoading();
    }
}
