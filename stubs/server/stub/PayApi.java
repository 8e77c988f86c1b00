/*
 * Stand-in back end: card payment, the MAS web cashier and its notify page, order status, card
 * balances and the lottery number of a paid order. A billing stand-in: paying never succeeds by
 * itself; only a test's call to markPaid, markFailed or setStatus moves an order's status.
 */
package stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.math.BigDecimal;

public final class PayApi {
	static void register(final StubServer server) throws Exception {
		final JSONObject cardChannels = StubServer.data("pay.json").getJSONObject("cardChannels");
		// Face values and card-number rules of a card channel (by its institution code).
		server.route("/json/order/showCardPay", request -> {
			request.user();
			JSONObject channel = cardChannels.optJSONObject(String.valueOf(request.get("instCode")));
			if (channel == null) {
				throw new StubServer.Failure(400, "该支付方式暂不可用");
			}
			return channel;
		});
		// Records the cards against the order; the payment stays pending (status 1).
		server.route("/json/order/pay.htm", request -> {
			JSONObject order = orderOf(server, request.user(), request.get("orderNo"));
			JSONObject result = new JSONObject().put("display", "0");
			if (order.getInt("status") != 1) {
				return result.put("payStatus", 0).put("desc", "订单当前状态不能支付");
			}
			JSONArray cards = new JSONArray(request.get("cardPayList"));
			if (cards.length() == 0) {
				return result.put("payStatus", 0).put("desc", "请填写卡号和密码");
			}
			order.put("cards", cards).put("payType", request.get("payType")).put("payChannel", request.get("payChannel"))
					.put("instCode", request.get("instCode")).put("paymentAmount", request.get("paymentAmount"))
					.put("sessionId", "S" + order.get("id")).put("tokenId", "T" + order.get("id"))
					.put("gateWayOrderNo", "GW" + order.getString("orderNo"));
			OrderApi.chargeFee(order, request.get("instCode"));
			return result.put("payStatus", 1).put("desc", "支付请求已提交")
					.put("sessionId", order.get("sessionId")).put("tokenId", order.get("tokenId"))
					.put("gateWayOrderNo", order.get("gateWayOrderNo"));
		});
		// The MAS cashier: the address and the form that the app's page posts there.
		server.route("/json/order/getCashier", request -> {
			JSONObject order = orderOf(server, request.user(), request.get("orderNo"));
			order.put("payType", request.get("payType")).put("paymentAmount", request.get("realAmount"));
			OrderApi.chargeFee(order, request.get("channelType"));
			JSONObject form = new JSONObject().put("orderNo", order.getString("orderNo"))
					.put("realAmount", request.get("realAmount")).put("pageUrl", request.get("pageUrl"))
					.put("jsCallback", request.get("jsCallback"));
			return new JSONObject().put("url", StubServer.url("/views/mas/cashier.html")).put("form", form);
		});
		// The cashier page: the order and amount, and the way back to the merchant's page.
		server.route("/views/mas/cashier.html", request -> html("<p>订单 " + request.get("orderNo") + "</p><p>应付 "
				+ request.get("realAmount") + " 元</p><p>待支付</p><p><a id=\"back\" href=\"" + request.get("pageUrl")
				+ "\">返回商户</a></p>"));
		// The merchant's notify page: hands back to the app.
		server.route("/views/mas/pageNotify.html", request -> html("<p>支付结果处理中</p><script>"
				+ "if (window.injectedAndroid) { injectedAndroid.jsCallback(); }</script>"));
		server.route("/json/order/queryOrderStatus", request -> {
			JSONObject order = null;
			for (JSONObject o : server.ordersOf(request.user())) {
				if (String.valueOf(o.get("id")).equals(request.get("orderId"))) {
					order = o;
				}
			}
			if (order == null) {
				throw new StubServer.Failure(400, "订单不存在");
			}
			int status = order.getInt("status");
			return new JSONObject().put("orderStatus", status).put("desc", String.valueOf(status)).put("display", "0");
		});
		// What is left on each card of a paid order: the amount paid is taken from the cards in turn.
		server.route("/json/order/queryCardsAndFavorableInfo", request -> {
			JSONObject order = orderOf(server, request.user(), request.get("orderNo"));
			if (!order.optString("gateWayOrderNo").equals(request.get("transNo"))
					|| !order.optString("sessionId").equals(request.get("sessionId"))
					|| !order.optString("tokenId").equals(request.get("tokenId"))) {
				throw new StubServer.Failure(400, "交易信息不符");
			}
			JSONArray balances = new JSONArray();
			if (order.getInt("status") != 7) {
				return balances;
			}
			BigDecimal due = new BigDecimal(order.getString("paymentAmount"));
			JSONArray cards = order.getJSONArray("cards");
			for (int i = 0; i < cards.length(); i++) {
				BigDecimal face = new BigDecimal(cards.getJSONObject(i).getString("parValue"));
				BigDecimal taken = due.min(face);
				due = due.subtract(taken);
				balances.put(new JSONObject().put("cardNo", cards.getJSONObject(i).getString("cardNo"))
						.put("blance", face.subtract(taken).toPlainString()));
			}
			return balances;
		});
		// The lottery numbers of the user's paid orders, or of the one order asked for, as the reward
		// records page them.
		server.route("/json/main/queryActivityInfo", request -> RewardApi.activityInfo(server, request));
	}

	/** Marks the order paid (status 7); the reward stand-in gives it its lottery number. */
	public static void markPaid(StubServer server, String orderNo) throws Exception {
		setStatus(server, orderNo, 7);
	}

	/** Marks the order's payment failed (status 2). */
	public static void markFailed(StubServer server, String orderNo) throws Exception {
		setStatus(server, orderNo, 2);
	}

	/** Moves the order to any status of api.OrderStatus (3 delivering, 4 refunding, 6 refunded...). */
	public static void setStatus(StubServer server, String orderNo, int status) throws Exception {
		synchronized (server) {
			find(server, orderNo).put("status", status);
		}
	}

	private static JSONObject find(StubServer server, String orderNo) throws Exception {
		for (JSONObject o : server.orders) {
			if (o.getString("orderNo").equals(orderNo)) {
				return o;
			}
		}
		throw new IllegalArgumentException("no order " + orderNo);
	}

	private static JSONObject orderOf(StubServer server, JSONObject user, String orderNo) throws Exception {
		for (JSONObject o : server.ordersOf(user)) {
			if (o.getString("orderNo").equals(orderNo)) {
				return o;
			}
		}
		throw new StubServer.Failure(400, "订单不存在");
	}

	private static byte[] html(String body) throws Exception {
		return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body>" + body + "</body></html>").getBytes("UTF-8");
	}
}
