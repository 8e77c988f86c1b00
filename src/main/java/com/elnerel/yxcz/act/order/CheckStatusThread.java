/*
 * Polls the order status every five seconds on a background thread until the order succeeds, the
 * activity finishes, or stopWork is called. On success it stops itself and posts MSG_ORDER_RESULT,
 * carrying the status in arg1, to the activity's handler.
 */
package com.elnerel.yxcz.act.order;

import android.os.Bundle;
import android.os.Message;

import com.elnerel.yxcz.api.ApiUrls;
import com.elnerel.yxcz.api.OrderStatus;
import com.elnerel.yxcz.util.Logger;
import com.elnerel.yxcz.util.ResultCode;

import org.json.JSONException;
import org.json.JSONObject;

final class CheckStatusThread extends Thread {
	/**
	 * Must be set before start, since run reads it at once.
	 */
	OrderResultActivity activity;
	private boolean running = true;

	/**
	 * The interrupt wakes the thread from its sleep. Setting running to false stops the loop even
	 * though catching InterruptedException clears the interrupt flag.
	 */
	public final void stopWork() {
		Logger.debug(activity.className, "CheckStatusThread stopWork ");
		running = false;
		if (isAlive())
			interrupt();
	}

	@Override
	public final void run() {
		// The loop ends on the first of three conditions: the activity is finishing, stopWork was
		// called, or the thread was interrupted.
		while (!activity.isFinishing() && running && !interrupted()) {
			Bundle params = new Bundle();
			params.putString("orderId", String.valueOf(activity.order.getId()));
			JSONObject statusResult = activity.requestSync(ApiUrls.orderStatusUrl, params);
			Logger.debug(activity.className, "CheckStatusThread result:"
					+ statusResult);
			try {
				// Non-OK responses and any status other than SUCCEED both wait five seconds and
				// poll again.
				if (statusResult.getInt("status") == ResultCode.HTTP_OK) {
					// The status is narrowed to short so it compares directly with OrderStatus
					// codes.
					short status = (short) statusResult.getJSONObject("result").getInt("orderStatus");
					if (status == OrderStatus.SUCCEED.getCode()) {
						running = false;
						// MSG_ORDER_RESULT with arg1 set to the status reports success to the activity's
						// handler
						Message message = activity.handler.obtainMessage(OrderResultActivity.MSG_ORDER_RESULT);
						message.arg1 = status;
						activity.handler.sendMessage(message);
						break;
					} else {
						Logger.debug(activity.className, "CheckStatusThread order status:" + status);
					}
				}
				sleep(5000L);
			} catch (JSONException jsonEx) {
				jsonEx.printStackTrace();
			} catch (InterruptedException interruptEx) {
				interruptEx.printStackTrace();
			} 
		}
		Logger.debug(activity.className, "CheckStatusThread run to end ");
	}
}
