/*
 * Handles order-result messages on the handler's thread. A result message applies the status code
 * carried in arg1, a refresh message calls refreshOrderStatus, and any other message is ignored.
 */
package com.elnerel.yxcz.act.order;

import android.os.Handler;
import android.os.Message;

final class ResultHandler extends Handler {

    final OrderResultActivity activity;

    ResultHandler(OrderResultActivity activity) {
        this.activity = activity;

    }

    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case OrderResultActivity.MSG_ORDER_RESULT:
                OrderResultActivity.applyOrderStatus(activity, (short) msg.arg1);
                break;
            case OrderResultActivity.MSG_REFRESH_ORDER:
                OrderResultActivity.refreshOrderStatus(activity);
                break;
            default:
                break;
        }
    }

}
