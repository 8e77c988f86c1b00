package com.elnerel.yxcz.act.main;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.List;

import com.elnerel.yxcz.model.OrderItem;
import com.elnerel.yxcz.util.Logger;

/**
 * Message codes: 1 shows the count of new messages, 2 hides the loading view, 3 expands or collapses
 * the recent-recharges panel, 4 applies an OrderItem, and 5 adds to the saved money.
 */
final class MainHandler extends Handler {
    final MainActivity activity;

    MainHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        List data = null;
        switch (msg.what) {
            case 1:
                data = (List) msg.obj;
                MainActivity.showNewsCount(activity, data, msg.arg1);
                break;
            case 2:
                activity.loadingView.setVisibility(View.INVISIBLE);
                break;
            case 3:
                // obj must be a non-null Boolean; a null would throw when unboxed.
                Boolean expand = (Boolean) msg.obj;
                if (expand) {
                    activity.historyPanel.setExpanded(true);
                } else {
                    activity.historyPanel.setExpanded(false);
                }
                break;
            case 4:
                OrderItem order = (OrderItem) msg.obj;
                MainActivity.applyOrderItem(activity, order);
                break;
            case 5: {
                Logger.log(activity.className, "handler saveMoney:" + msg.obj);
                // obj is a Double added to the running saved money, e.g. 10.0 plus 2.5 gives 12.5. The
                // new total is then shown.
                activity.savedMoney += (Double) msg.obj;
                MainActivity.showSavedMoney(activity, activity.savedMoney);
            }
                break;
            default:
                break;
        }
    }
}
