/*
 * Order screens tie a FinishReceiver built with the activity to the order-finished broadcast for
 * their whole life: it is registered in onCreate and unregistered in onDestroy. The static
 * buildOrderSummary turns an OrderItem into multi-line text, adding optional fields only when set.
 */
package com.elnerel.yxcz.commons;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import com.elnerel.yxcz.act.order.OrderResultActivity;
import com.elnerel.yxcz.model.OrderItem;

public abstract class BaseOrderActivity extends CoreActivity {
    /**
     * receives the order result broadcast
     */
    private BroadcastReceiver resultReceiver = new FinishReceiver(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // register the order result broadcast
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(OrderResultActivity.ORDER_FINISH_ACTION);
        // This registration must be matched by the unregisterReceiver in onDestroy.
        registerReceiver(resultReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        // Unregistering a receiver that is not registered throws IllegalArgumentException, so this
        // relies on onCreate having registered it.
        unregisterReceiver(resultReceiver);
        super.onDestroy();
    }

    /**
     * Example: par value 50 and quantity 2 with no optional fields give "面值:50元\n数量:2件"; each
     * non-null field adds one more line.
     */
    protected static String buildOrderSummary(OrderItem orderItem) {
        StringBuilder builder = new StringBuilder();
        builder.append("面值:").append(orderItem.getParValue()).append("元");

        builder.append("\n");
        builder.append("数量:").append(orderItem.getQty()).append("件");

        // The null check is on the charge unit id, but the text printed is the charge unit.
        if (orderItem.getChargeUnitId() != null) {
            builder.append("\n");
            builder.append("充值类型:").append(orderItem.getChargeUnit());
        }
        if (orderItem.getAccount() != null) {
            builder.append("\n");
            builder.append("充值账号:").append(orderItem.getAccount());
        }
        if (orderItem.getAccount2() != null) {
            builder.append("\n");
            builder.append("充值账号:").append(orderItem.getAccount2());
        }
        if (orderItem.getAccountType() != null) {
            builder.append("\n");
            builder.append("账户类型:").append(orderItem.getAccountType());
        }
        // The zone line appears when either id is set, with the names joined without a separator.
        // Zone "一区" and server "S1" give "区服:一区S1"; with both names empty only the label remains.
        if (orderItem.getGameZoneId() != null || orderItem.getGameServerId() != null) {
            builder.append("\n");
            builder.append("区服:");
            if (!TextUtils.isEmpty(orderItem.getGameZoneName())) {
                builder.append(orderItem.getGameZoneName());
            }
            if (!TextUtils.isEmpty(orderItem.getGameServerName())) {
                builder.append(orderItem.getGameServerName());
            }
        }
        return builder.toString();
    }
}
