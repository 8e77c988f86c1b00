/*
 * Stand-in back end: the lottery numbers that paid orders earn, the daily draw at 20:30 and prize
 * claims. Each paid order is one participation; its number is drawn once and kept on the order.
 */
package stub;

import com.elnerel.yxcz.api.OrderStatus;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public final class RewardApi {
	/** Days after its draw in which a won prize can be claimed. */
	static final int CLAIM_DAYS = 30;
	private static final Random RANDOM = new Random();

	public static void register(final StubServer server) throws Exception {
		// The last drawn issue with its number, and the user's newest participations
		server.route("/json/main/getLotteryAwardInfo", request -> {
			String last = previousIssue(issueOf(new SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date())));
			List<JSONObject> rows = participations(server, request.user(), null, "");
			JSONArray info = new JSONArray();
			for (int i = 0; i < Math.min(pageSize(request, 5), rows.size()); i++) {
				info.put(rows.get(i));
			}
			String number = drawnNumber(last);
			return new JSONObject().put("issue", last).put("awardNumber", number.replaceAll("(?<=.)(?=.)", ","))
					.put("activityResult", new JSONObject().put("activityInfo", info));
		});
		server.route("/json/activity/queryActivityInfo", request -> activityInfo(server, request));
		// Only a won prize that is still claimable goes to review
		server.route("/json/main/receiveAward", request -> {
			List<JSONObject> orders = server.ordersOf(request.user());
			for (JSONObject order : orders) {
				if (isPaid(order)) {
					JSONObject row = participation(server, order);
					if ("1".equals(row.optString("deliveryState")) && String.valueOf(row.getLong("deliveryAwardId")).equals(request.get("deliveryAwardId"))) {
						order.put("deliveryState", "2");
						return true;
					}
				}
			}
			throw new StubServer.Failure(9030001, "没有可领取的奖金");
		});
	}

	/**
	 * The user's participations, newest first, pageSize (default 20) at a time, older than endDate
	 * ("yyyyMMddHHmmss", empty for the newest); only the order's if orderNo is given.
	 */
	public static JSONObject activityInfo(StubServer server, StubServer.Request request) throws Exception {
		String endDate = request.get("endDate") == null ? "" : request.get("endDate");
		List<JSONObject> rows = participations(server, request.user(), request.get("orderNo"), endDate);
		return new JSONObject().put("activityInfo", StubServer.array(rows.subList(0, Math.min(pageSize(request, 20), rows.size()))));
	}

	/** The number drawn for an issue ("yyyyMMdd" of the draw day), five digits. */
	public static String drawnNumber(String issue) {
		return String.format("%05d", new Random(Long.parseLong(issue)).nextInt(100000));
	}

	static boolean isPaid(JSONObject order) {
		int status = order.optInt("status");
		return status == OrderStatus.WAIT_FOR_DELIVERY.getCode() || status == OrderStatus.WAIT_FOR_CONFIRM.getCode()
				|| status == OrderStatus.SUCCEED.getCode();
	}

	private static int pageSize(StubServer.Request request, int def) {
		return request.get("pageSize") == null ? def : Integer.parseInt(request.get("pageSize"));
	}

	private static List<JSONObject> participations(StubServer server, JSONObject user, String orderNo, String endDate) throws Exception {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject order : server.ordersOf(user)) {
			if (isPaid(order) && (orderNo == null || orderNo.equals(order.optString("orderNo")))) {
				JSONObject row = participation(server, order);
				if (endDate.isEmpty() || row.getString("participateTime").compareTo(endDate) < 0) {
					rows.add(row);
				}
			}
		}
		Collections.sort(rows, (a, b) -> b.optString("participateTime").compareTo(a.optString("participateTime")));
		return rows;
	}

	/** The participation of a paid order: its time, issue and number, and the draw's outcome. */
	private static JSONObject participation(StubServer server, JSONObject order) throws Exception {
		if (!order.has("lotteryNo")) {
			order.put("lotteryNo", String.format("%05d", RANDOM.nextInt(100000)));
		}
		String number = order.getString("lotteryNo");
		String time = (order.has("updateTime") ? order.getString("updateTime") : order.getString("createDate")).replaceAll("\\D", "");
		time = (time + "00000000000000").substring(0, 14);
		String issue = issueOf(time);
		String now = new SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date());
		long id = server.orders.indexOf(order) + 1;
		JSONObject row = new JSONObject().put("participateId", id).put("participateTime", time)
				.put("participateExtInfo", new JSONObject().put("periodItem", issue).put("number", number)
						.put("gameName", order.optString("gameName")).put("orderNo", order.optString("orderNo")).toString());
		if (issue.compareTo(previousIssue(issueOf(now))) > 0) {
			row.put("deliveryAwardStatus", "0");
		} else if (!number.equals(drawnNumber(issue))) {
			row.put("deliveryAwardStatus", "2");
		} else {
			Calendar expiry = day(issue);
			expiry.add(Calendar.DAY_OF_MONTH, CLAIM_DAYS);
			String state = new SimpleDateFormat("yyyyMMdd").format(expiry.getTime()).compareTo(now.substring(0, 8)) < 0 ? "4" : "1";
			row.put("deliveryAwardStatus", "1").put("deliveryAwardId", id).put("deliveryState", order.optString("deliveryState", state));
		}
		return row;
	}

	/** The issue drawn at the first 20:30 not before the time ("yyyyMMddHHmmss"). */
	static String issueOf(String time) throws Exception {
		if (time.substring(8).compareTo("203000") < 0) {
			return time.substring(0, 8);
		}
		Calendar next = day(time.substring(0, 8));
		next.add(Calendar.DAY_OF_MONTH, 1);
		return new SimpleDateFormat("yyyyMMdd").format(next.getTime());
	}

	static String previousIssue(String issue) throws Exception {
		Calendar day = day(issue);
		day.add(Calendar.DAY_OF_MONTH, -1);
		return new SimpleDateFormat("yyyyMMdd").format(day.getTime());
	}

	private static Calendar day(String issue) throws Exception {
		Calendar day = Calendar.getInstance();
		day.setTime(new SimpleDateFormat("yyyyMMdd").parse(issue));
		return day;
	}
}
