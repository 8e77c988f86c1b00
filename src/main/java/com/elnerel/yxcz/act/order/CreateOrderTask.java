/*
 * Submits a new order in the background and shows the loading dialog while it runs. It builds the
 * request fields from the order item and calls the create-order endpoint synchronously. Back on
 * the main thread it either opens payment with the parsed order and pay channels or shows the
 * server's message. The activity supplies the loading dialog, the request call, the parsing and
 * the navigation, so the task only sequences them.
 */
package com.elnerel.yxcz.act.order;

import android.os.Bundle;

import com.elnerel.yxcz.api.ApiUrls;
import com.elnerel.yxcz.api.ResultKey;
import com.elnerel.yxcz.model.OrderItem;
import com.elnerel.yxcz.model.PayChannel;
import com.elnerel.yxcz.util.ApiTask;
import com.elnerel.yxcz.util.Logger;
import com.elnerel.yxcz.util.ResultCode;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

final class CreateOrderTask extends ApiTask {

    final OrderActivity activity;
    final OrderItem orderInfo;

    CreateOrderTask(OrderActivity activity, OrderItem orderInfo) {
        this.activity = activity;
        this.orderInfo = orderInfo;
    }

    protected final void onPreExecute() {
        activity.showDefaultLoading();
    }

    @Override
    protected final Object doInBackground(Object[] params) {


        Bundle args = new Bundle();
        args.putString("gameId", String.valueOf(orderInfo.getGameId()));
        args.putString("goodsId", orderInfo.getGoodId());
        // Optional fields that are null are sent as empty strings rather than the text "null",
        // which String.valueOf would produce for the boxed ids below.
        args.putString("account", orderInfo.getAccount() == null ? "" : orderInfo
                .getAccount());
        args.putString("account2", orderInfo.getAccount2() == null ? ""
                                                                   : orderInfo.getAccount2());
        args.putString("accountTypeId",
                       orderInfo.getAccountTypeId() == null ? "" : String
                                                                       .valueOf(orderInfo.getAccountTypeId()));
        args.putString("chargeUnitId",
                       orderInfo.getChargeUnitId() == null ? "" : String
                                                                      .valueOf(orderInfo.getChargeUnitId()));
        args.putString("gameServerId",
                       orderInfo.getGameServerId() == null ? "" : String
                                                                      .valueOf(orderInfo.getGameServerId()));
        args.putString("gameZoneId",
                       orderInfo.getGameZoneId() == null ? "" : String
                                                                    .valueOf(orderInfo.getGameZoneId()));
        args.putString("parValue", String.valueOf(orderInfo.getParValue()));
        // The amount is quantity times unit price: for example, qty 3 and price 500 give 1500,
        // sent as the plain string "1500" because a BigDecimal built from a long has no fraction.
        long amount = orderInfo.getQty().shortValue() * orderInfo.getPrice();
        args.putString("amount", String.valueOf(new BigDecimal(amount)));
        args.putString("qty", String.valueOf(orderInfo.getQty()));


        return activity.requestSync(ApiUrls.createOrderUrl, args);
    }

    @Override
    protected final void onPostExecute(Object result) {
        JSONObject jObject = (JSONObject) result;
        // The loading dialog is dismissed first, even when the result is then ignored because the
        // task was cancelled or the activity is finishing.
        activity.dismissLoadingDialog();
        if (!isCancelled() && !activity.isFinishing()) {
            try {
                // A missing status, result or message key throws JSONException, which ends in the
                // toast below instead of propagating.
                int status = jObject.getInt("status");
                if (status == ResultCode.HTTP_OK) {

                    JSONObject orderJO = jObject.getJSONObject("result");
                    // parseOrder receives these two empty lists for the order details and the pay
                    // channels, and the same lists are then handed to startPaymentMode.
                    ArrayList<Object> orderMsg = new ArrayList<Object>();
                    ArrayList<PayChannel> channelMsg = new ArrayList<PayChannel>();
                    int parseResult = activity.parseOrder(orderJO, orderMsg, channelMsg);
                    // The pay page opens only when parseOrder reports success (1); on failure (-1)
                    // nothing happens.
                    if (parseResult > 0) {
                        activity.startPaymentMode(orderInfo, orderMsg, channelMsg);
                    }
                } else {
                    String msg = jObject.getString(ResultKey.MSG.getKey());
                    activity.showShortMessage(msg);
                }
            } catch (JSONException e) {
                activity.showToast("好像,下单出错了");
                Logger.error(activity.className, "executeCreateOrderTask onPostExecute "
                                             + e.getMessage());
                e.printStackTrace();
            }
        }

    }
}
