/*
 * Stand-in back end: the order form's template per game and selection, and order creation with
 * the pay channels. Orders are kept in server.orders with status 1 (paying); nothing here pays them.
 */
package stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Registers two routes that share the per-game template from order.json. The template route picks,
 * for each list, the entry whose key was sent or else the first entry, and marks each part 1 when
 * present and 2 when absent. The creation route checks goods, quantity, accounts and amount
 * against the same template, then appends the order. It returns a copy of the channel tree with
 * each channel's fee in payee. Quantity options like "1-3,10" expand to 1, 2, 3 and 10. chargeFee
 * works from amount minus payableFee, so applying it again replaces the earlier fee: amount 1000
 * at rate 20 gives 1020, then rate -10 gives 990.
 */
final class OrderApi {
	static void register(final StubServer server) throws Exception {
		final JSONObject data = StubServer.data("order.json");
		final JSONArray games = StubServer.data("games.json").getJSONArray("games");

		server.route("/json/order/getOrderTemplate", request -> {
			JSONObject t = template(data, request.get("gameId"));
			JSONObject result = new JSONObject().put("gameName", gameName(games, request.get("gameId")));
			putShown(result, "account", t.optString("accountShowName", null));
			putShown(result, "account2", t.optString("account2ShowName", null));
			JSONObject accountType = choose(t.optJSONArray("accountTypes"), request.get("accountTypeId"));
			result.put("accountTypeStatus", accountType == null ? 2 : 1);
			if (accountType != null) {
				result.put("accountTypeShowName", t.getString("accountTypeShowName")).put("accountTypeId", accountType.getLong("key"))
						.put("accountTypeList", keyValues(t.getJSONArray("accountTypes")));
			}
			// Only recharge type 2 is sold.
			result.put("chargeType", 2).put("chargeTypeSet", new JSONArray().put(2));
			JSONObject unit = choose(t.optJSONArray("chargeUnits"), request.get("chargeUnitId"));
			result.put("chargeUnitStatus", unit == null ? 2 : 1);
			if (unit != null) {
				result.put("chargeUnitId", unit.getLong("key")).put("chargeUnitShowName", t.getString("chargeUnitShowName"))
						.put("chargeUnitList", keyValues(t.getJSONArray("chargeUnits")));
			}
			// The servers offered are those of the chosen zone.
			JSONObject zone = choose(t.optJSONArray("zones"), request.get("gameZoneId"));
			result.put("gameZoneStatus", zone == null ? 2 : 1);
			if (zone != null) {
				result.put("gameZoneList", keyValues(t.getJSONArray("zones"))).put("gameZoneId", zone.getLong("key"));
			}
			JSONObject gameServer = zone == null ? null : choose(zone.optJSONArray("servers"), request.get("gameServerId"));
			result.put("gameServerStatus", gameServer == null ? 2 : 1);
			if (gameServer != null) {
				result.put("exGameServerList", keyValues(zone.getJSONArray("servers"))).put("gameServerId", gameServer.getLong("key"));
			}
			JSONObject parValue = choose(t.getJSONArray("parValues"), request.get("parValueId"));
			result.put("parValueList", keyValues(t.getJSONArray("parValues"))).put("parValueId", parValue.getLong("key"))
					.put("qtyOption", t.getString("qtyOption")).put("goodsId", goodsId(parValue)).put("price", parValue.getLong("price"));
			// Points per piece: face value times the chosen unit's rate; or looked up by quantity.
			if (unit != null && unit.has("rate")) {
				result.put("pointQty", new BigDecimal(parValue.getString("value")).multiply(new BigDecimal(unit.getLong("rate"))).toPlainString())
						.put("isLinear", 1);
			} else if (t.has("nonLinearList")) {
				result.put("isLinear", 2).put("nonLinearList", t.getJSONArray("nonLinearList"));
			}
			return result;
		});

		server.route("/json/order/createOrderAndGetChannel", request -> {
			JSONObject user = request.user();
			String gameId = request.get("gameId");
			JSONObject t = template(data, gameId);
			JSONObject parValue = null;
			for (int i = 0; i < t.getJSONArray("parValues").length(); i++) {
				JSONObject p = t.getJSONArray("parValues").getJSONObject(i);
				if (goodsId(p).equals(request.get("goodsId"))) {
					parValue = p;
				}
			}
			if (parValue == null || !parValue.getString("value").equals(request.get("parValue"))) {
				throw new StubServer.Failure(400, "400", "商品不存在");
			}
			long qty = Long.parseLong(request.get("qty"));
			if (!quantities(t.getString("qtyOption")).contains(qty)) {
				throw new StubServer.Failure(400, "400", "购买数量有误");
			}
			if (t.has("accountShowName") && empty(request.get("account")) || t.has("account2ShowName") && empty(request.get("account2"))) {
				throw new StubServer.Failure(400, "400", "请输入账户名");
			}
			long amount = qty * parValue.getLong("price");
			if (amount != Long.parseLong(request.get("amount"))) {
				throw new StubServer.Failure(400, "400", "订单金额有误");
			}
			long id = 10001 + server.orders.size();
			Date now = new Date();
			JSONObject order = new JSONObject().put("id", id).put("orderNo", "YX" + new SimpleDateFormat("yyyyMMddHHmmss").format(now) + id)
					.put("userId", user.getString("userId")).put("gameId", Long.parseLong(gameId)).put("gameName", gameName(games, gameId))
					.put("goodsId", goodsId(parValue)).put("parValueId", parValue.getLong("key")).put("parValue", parValue.getLong("value"))
					.put("qty", qty).put("price", parValue.getLong("price")).put("amount", amount).put("payableFee", 0).put("status", 1)
					.put("createDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now));
			putChosen(order, "account", request.get("account"), null);
			putChosen(order, "account2", request.get("account2"), null);
			putChosen(order, "accountTypeId", request.get("accountTypeId"), t.optJSONArray("accountTypes"));
			putChosen(order, "chargeUnitId", request.get("chargeUnitId"), t.optJSONArray("chargeUnits"));
			JSONObject zone = find(t.optJSONArray("zones"), request.get("gameZoneId"));
			putChosen(order, "gameZoneId", request.get("gameZoneId"), t.optJSONArray("zones"));
			putChosen(order, "gameServerId", request.get("gameServerId"), zone == null ? null : zone.optJSONArray("servers"));
			server.orders.add(order);

			JSONArray channels = new JSONArray(data.getJSONArray("channels").toString());
			for (JSONObject channel : allChannels(channels)) {
				channel.put("payee", fee(amount, channel));
				channel.remove("feeRate");
			}
			return new JSONObject().put("OrderNo", order.getString("orderNo")).put("OrderId", id).put("PayChannelList", channels);
		});
	}

	/** A channel's fee (negative: discount) is its rate in thousandths of the order amount. */
	private static long fee(long amount, JSONObject channel) throws Exception {
		return amount * channel.getLong("feeRate") / 1000;
	}

	/** The channel groups and their child channels, in one list. */
	private static List<JSONObject> allChannels(JSONArray groups) throws Exception {
		List<JSONObject> all = new ArrayList<JSONObject>();
		for (int i = 0; i < groups.length(); i++) {
			all.add(groups.getJSONObject(i));
			for (int j = 0; j < groups.getJSONObject(i).getJSONArray("childChannel").length(); j++) {
				all.add(groups.getJSONObject(i).getJSONArray("childChannel").getJSONObject(j));
			}
		}
		return all;
	}

	/** Records on the order the fee of the channel (by its code) it is paid through, and the amount with that fee. */
	static void chargeFee(JSONObject order, String initCode) throws Exception {
		long amount = order.getLong("amount") - order.optLong("payableFee");
		for (JSONObject channel : allChannels(StubServer.data("order.json").getJSONArray("channels"))) {
			if (channel.optString("intiCode").equals(initCode)) {
				long fee = fee(amount, channel);
				order.put("payableFee", fee).put("amount", amount + fee);
			}
		}
	}

	/** The game's template; a game without goods answers code 400. */
	private static JSONObject template(JSONObject data, String gameId) throws Exception {
		JSONObject t = data.getJSONObject("templates").optJSONObject(String.valueOf(gameId));
		if (t == null || t.getJSONArray("parValues").length() == 0) {
			throw new StubServer.Failure(400, "400", "该商品暂时缺货");
		}
		return t;
	}

	private static String gameName(JSONArray games, String gameId) throws Exception {
		for (int i = 0; i < games.length(); i++) {
			if (String.valueOf(games.getJSONObject(i).getLong("gameId")).equals(gameId)) {
				return games.getJSONObject(i).getString("gameName");
			}
		}
		return "";
	}

	private static String goodsId(JSONObject parValue) throws Exception {
		return "G" + parValue.getLong("key");
	}

	private static void putShown(JSONObject result, String field, String showName) throws Exception {
		result.put(field + "Status", showName == null ? 2 : 1);
		if (showName != null) {
			result.put(field + "ShowName", showName);
		}
	}

	/** The entry whose key was sent, else the first; null when the list is absent or empty. */
	private static JSONObject choose(JSONArray list, String key) throws Exception {
		if (list == null || list.length() == 0) {
			return null;
		}
		JSONObject found = find(list, key);
		return found == null ? list.getJSONObject(0) : found;
	}

	private static JSONObject find(JSONArray list, String key) throws Exception {
		for (int i = 0; list != null && i < list.length(); i++) {
			if (String.valueOf(list.getJSONObject(i).getLong("key")).equals(key)) {
				return list.getJSONObject(i);
			}
		}
		return null;
	}

	private static JSONArray keyValues(JSONArray list) throws Exception {
		JSONArray result = new JSONArray();
		for (int i = 0; i < list.length(); i++) {
			result.put(new JSONObject().put("key", list.getJSONObject(i).getLong("key")).put("value", list.getJSONObject(i).getString("value")));
		}
		return result;
	}

	/** Puts a sent text, or a sent id with its name (accountTypeId: accountType, ...Id: ...Name). */
	private static void putChosen(JSONObject order, String field, String value, JSONArray list) throws Exception {
		if (empty(value)) {
			return;
		}
		if (list == null) {
			order.put(field, value);
			return;
		}
		JSONObject entry = find(list, value);
		if (entry != null) {
			String base = field.substring(0, field.length() - 2);
			order.put(field, entry.getLong("key")).put(base.startsWith("game") ? base + "Name" : base, entry.getString("value"));
		}
	}

	private static List<Long> quantities(String option) {
		List<Long> result = new ArrayList<Long>();
		for (String part : option.split(",")) {
			int dash = part.lastIndexOf('-');
			long start = Long.parseLong(dash < 0 ? part : part.substring(0, dash));
			long end = Long.parseLong(dash < 0 ? part : part.substring(dash + 1));
			for (long q = start; q <= end; q++) {
				result.add(q);
			}
		}
		return result;
	}

	private static boolean empty(String s) {
		return s == null || s.isEmpty();
	}
}
