/*
 * Handles each order-status reply from OrderCheckThread's polling: reports the new status to
 * OrderService, then decides whether the order leaves taskQueue. Orders that succeeded or have a
 * failed status are removed; orders still pending stay queued until 15 minutes after their start
 * time.
 */
package com.elnerel.yxcz.service;

import com.elnerel.yxcz.api.OrderStatus;
import com.elnerel.yxcz.http.JsonCallback;
import com.elnerel.yxcz.util.Logger;
import com.elnerel.yxcz.util.ResultCode;

import org.json.JSONException;
import org.json.JSONObject;

final class OrderCheckCallback implements JsonCallback{

	final OrderCheckThread checkThread;
	final OrderParams order;
	
	OrderCheckCallback(OrderCheckThread checkThread,OrderParams order){
		this.checkThread = checkThread;
		this.order = order;
	}
	
	@Override
	public void onResult(Object result) {
		JSONObject responseJson = (JSONObject)result;
		Logger.d("OrderService", "CheckStatusThread processResult result:" + responseJson + " " + order);
		try{
			int responseStatus = responseJson.getInt("status");
			// A non-OK reply or a JSONException leaves the order queued, so it is polled again
			// next round.
			if (responseStatus == ResultCode.HTTP_OK){
				JSONObject resultJson = responseJson.getJSONObject("result");
				// Truncated to short to match the OrderStatus codes and onOrderStatusChange.
				short orderStatus = (short)resultJson.getInt("orderStatus");
				checkThread.service.onOrderStatusChange(order,orderStatus);
				if(orderStatus != OrderStatus.SUCCEED.getCode()){
					if(!OrderService.isFailedStatus(orderStatus)){
						// stop polling orders still pending after 15 minutes
						if(System.currentTimeMillis() - order.startTime > 900000L){
							checkThread.service.taskQueue.removeElement(order);
						}
						return;
					}
				}
				// The removal happens inside this log call, so the statement cannot be dropped as
				// mere logging.
				Logger.d("OrderService", "CheckThread processResult flag:" + checkThread.service.taskQueue.removeElement(order));
			}
		}catch(JSONException e){
			e.printStackTrace();
		}
	}

}
