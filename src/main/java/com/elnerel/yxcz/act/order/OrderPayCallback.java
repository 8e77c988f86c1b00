/*
 * Handles a payment-status request. On success the body goes to the status parser, on failure the
 * server message is shown, and both paths hide the loading indicator.
 */
package com.elnerel.yxcz.act.order;

import com.elnerel.yxcz.commons.TaskResultCallback;

final class OrderPayCallback implements TaskResultCallback {

    final OrderResultActivity activity;

    OrderPayCallback(OrderResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPostSuccess(String body) {
        OrderResultActivity.parseOrderStatus(activity, body);
        activity.hideLoading();
    }

    @Override
    public final void onPostFailed(String code, String msg) {
        //对post失败所做的处理,如提示
        activity.showShortMessage(msg);
        activity.hideLoading();
    }
}
