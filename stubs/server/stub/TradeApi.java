/* Stand-in back end: trade history paging and wallet activation. */
package stub;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

final class TradeApi {
	static void register(final StubServer server) throws Exception {
		// The user's orders newest first by createDate ("yyyy-MM-dd HH:mm:ss"), only those older
		// than endDate when it is given, count at a time.
		server.route("/json/order/queryLastTrade", request -> {
			String endDate = request.get("endDate");
			int count = Integer.parseInt(request.get("count"));
			List<JSONObject> list = new ArrayList<JSONObject>();
			for (JSONObject order : server.ordersOf(request.user())) {
				if (endDate == null || endDate.isEmpty() || order.getString("createDate").compareTo(endDate) < 0) {
					list.add(order);
				}
			}
			list.sort((a, b) -> b.optString("createDate").compareTo(a.optString("createDate")));
			return StubServer.array(list.subList(0, Math.min(count, list.size())));
		});
		// Stores the member on the user and marks the wallet active; an ID number another user
		// activated with is refused.
		server.route("/json/main/activePersonalMember", request -> {
			JSONObject user = request.user();
			for (String key : new String[] { "certType", "memberName", "idNo", "payPwd" }) {
				if (request.get(key) == null || request.get(key).isEmpty()) {
					throw new StubServer.Failure(400, "缺少参数" + key);
				}
			}
			for (JSONObject other : server.users.values()) {
				if (other != user && other.has("member") && other.getJSONObject("member").getString("idNo").equals(request.get("idNo"))) {
					return new JSONObject().put("activeStatus", false).put("msg", "该证件号码已被其他用户激活");
				}
			}
			user.put("member", new JSONObject().put("certType", request.get("certType"))
					.put("memberName", request.get("memberName")).put("idNo", request.get("idNo")));
			user.put("activated", true);
			return new JSONObject().put("activeStatus", true);
		});
	}
}
