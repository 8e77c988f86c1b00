/*
 * Passes a successful order-status response to OrderResultActivity for parsing and drops failures
 * without showing a message.
 */
package com.elnerel.yxcz.act.order;

import com.elnerel.yxcz.commons.TaskResultCallback;

final class IgnoreErrorCallback implements TaskResultCallback {

    final OrderResultActivity activity;

    IgnoreErrorCallback(OrderResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPostSuccess(String body) {
        OrderResultActivity.parseOrderStatus(activity, body);
    }

    @Override
    public final void onPostFailed(String code, String msg) {}
}
