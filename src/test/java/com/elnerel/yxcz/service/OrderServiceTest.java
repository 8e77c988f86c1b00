/*
 * Tests OrderService's status checks using the PayTest helpers. OrderParams entries are placed in
 * the service's taskQueue, and OrderCheckCallback is given a status reply fetched from the stub
 * server. For an unpaid order with status 1, a fresh entry stays queued and one older than the
 * time limit is dropped. A failed order is removed and notified, and its notification opens
 * TradeActivity. Destroying the service ends its OrderCheckThread.
 */
package com.elnerel.yxcz.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import com.elnerel.yxcz.act.order.PayTest;
import com.elnerel.yxcz.act.order.TradeActivity;
import com.elnerel.yxcz.api.ApiUrls;
import com.elnerel.yxcz.commons.MyApplication;
import com.elnerel.yxcz.http.RequestProxy;
import com.elnerel.yxcz.model.OrderItem;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import java.util.Set;

import stub.PayApi;

public class OrderServiceTest extends PayTest {
	private static JSONObject queryStatus(OrderItem order) {
		Bundle params = new Bundle();
		params.putString("orderId", String.valueOf(order.getId()));
		// Requests the order's status from orderStatusUrl with its id and returns the JSON reply
		// from requestJson.
		return new RequestProxy().requestJson(ApiUrls.orderStatusUrl, params, MyApplication.buildRequestParams());
	}

	@Test
	public void unpaidOrderStaysPayingAndIsDroppedAfterItsTimeLimit() throws Exception {
		login();
		OrderService service = Robolectric.buildService(OrderService.class).create().get();
		OrderItem order = newOrder(4001);
		// The last argument is the entry's creation time in milliseconds.
		OrderParams recent = new OrderParams(service, 1, order.getId(), order.getOrderNo(), order, channel("PT030", "SZX"),
				System.currentTimeMillis());
		OrderParams old = new OrderParams(service, 1, order.getId(), order.getOrderNo(), order, channel("PT030", "SZX"),
				System.currentTimeMillis() - 900001L);
		service.taskQueue.addElement(recent);
		service.taskQueue.addElement(old);
		JSONObject reply = queryStatus(order);
		// A new, unpaid order reports status 1.
		assertEquals(1, reply.getJSONObject("result").getInt("orderStatus"));
		// The thread is only passed to the callbacks and is never started.
		OrderCheckThread thread = new OrderCheckThread(service);
		new OrderCheckCallback(thread, recent).onResult(reply);
		new OrderCheckCallback(thread, old).onResult(reply);
		assertTrue(service.taskQueue.contains(recent));
		assertFalse(service.taskQueue.contains(old));
	}

	@Test
	public void unboundStatusChangeIsNotifiedAndOpensTheTradeList() throws Exception {
		login();
		OrderService service = Robolectric.buildService(OrderService.class).create().get();
		OrderItem order = newOrder(4002);
		OrderParams params = new OrderParams(service, 1, order.getId(), order.getOrderNo(), order, channel("PT030", "SZX"),
				System.currentTimeMillis());
		service.taskQueue.addElement(params);
		// The stub marks Y4002 as failed, so the next status reply reports failure.
		PayApi.markFailed(server, "Y4002");
		new OrderCheckCallback(new OrderCheckThread(service), params).onResult(queryStatus(order));
		assertFalse(service.taskQueue.contains(params));
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification n = shadowOf(nm).getAllNotifications().get(0);
		assertEquals("订单Y4002交易失败", shadowOf(n).getContentText().toString());
		assertEquals(TradeActivity.class.getName(),
				shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void destroyedServiceEndsItsCheckThread() throws Exception {
		// Threads are recorded before create, so the new OrderCheckThread can be found as the one
		// not in this set.
		Set<Thread> before = Thread.getAllStackTraces().keySet();
		ServiceController<OrderService> controller = Robolectric.buildService(OrderService.class).create();
		Thread worker = null;
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t instanceof OrderCheckThread && !before.contains(t)) {
				worker = t;
			}
		}
		controller.destroy();
		// Waits up to eight seconds for the thread to end.
		worker.join(8000);
		assertFalse(worker.isAlive());
	}
}
