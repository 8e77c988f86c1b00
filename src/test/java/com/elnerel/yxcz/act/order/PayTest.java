/*
 * Base class for payment screen tests. newOrder builds an OrderItem and appends a matching JSON
 * order to the server's list, serverOrder finds a server order again by its number, and channel
 * builds a PayChannel with a zero fee. The user id stored with the order is read from the data
 * cache, so login must run before newOrder.
 */
package com.elnerel.yxcz.act.order;

import com.elnerel.yxcz.AppTest;
import com.elnerel.yxcz.commons.MyApplication;
import com.elnerel.yxcz.model.OrderItem;
import com.elnerel.yxcz.model.PayChannel;

import org.json.JSONObject;

/** Orders of the logged-in user made on the stand-in server, as the order form would have made them. */
public abstract class PayTest extends AppTest {
	/** Face value 10 yuan, qty 2, price 9.5 yuan each: 19.00 to pay, 1.00 saved. */
	public static OrderItem newOrder(long id) throws Exception {
		OrderItem order = new OrderItem();
		// The id also gives the order number and account that tests assert on: 1001 gives Y1001
		// and player1001.
		order.setId(id);
		order.setOrderNo("Y" + id);
		order.setGameId(101L);
		order.setGameName("天龙八部");
		order.setParValue(10L);
		order.setParValueId(1L);
		order.setQty((short) 2);
		// The price is in thousandths of a yuan, 9.50 a unit; with qty 2 the server amount is
		// 19000, that is 19.00.
		order.setPrice(9500L);
		order.setAccount("player" + id);
		order.setCreateDate("2026-12-16 09:00:00");
		// The order list is shared with the server's request handling, so additions and lookups
		// hold the server's lock.
		synchronized (server) {
			server.orders.add(new JSONObject().put("id", id).put("orderNo", order.getOrderNo())
					.put("userId", MyApplication.getDataCache().getValue("DATACACHE_USER_ID")).put("gameId", 101)
					.put("gameName", "天龙八部").put("parValue", 10).put("parValueId", 1).put("qty", 2).put("amount", 19000)
					.put("status", 1).put("createDate", order.getCreateDate()).put("account", order.getAccount()));
		}
		return order;
	}

	public static JSONObject serverOrder(String orderNo) throws Exception {
		synchronized (server) {
			for (JSONObject o : server.orders) {
				if (o.getString("orderNo").equals(orderNo)) {
					return o;
				}
			}
		}
		// null when no order has that number; callers that chain on the result then fail with a
		// NullPointerException.
		return null;
	}

	public static PayChannel channel(String payType, String instCode) {
		PayChannel channel = new PayChannel();
		channel.setPayType(payType);
		channel.setChannelId("C1");
		channel.setChannelName("移动充值卡");
		channel.setInitCode(instCode);
		// The fee is 0 unless the caller sets one, as the card payment tests do for SZX.
		channel.setPayee(0);
		return channel;
	}
}
