/* Stand-in back end: the main screen's game lists and recent recharges, game search, the
 * member messages PushService polls, and the first-start lottery number. */
package stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * Registers four routes, answered from main.json, games.json and the server's orders. The
 * member-message and lottery routes keep per-user state in maps captured by their lambdas, so
 * repeated calls during one server's life get different answers.
 */
final class MainApi {
	static void register(final StubServer server) throws Exception {
		final JSONObject data = StubServer.data("main.json");
		final JSONArray games = StubServer.data("games.json").getJSONArray("games");
		// Each carrier's list holds the games sold to that carrier's users.
		server.route("/json/main/getHotgameAndRecentlyRecharge", request -> {
			List<JSONObject> recent = server.ordersOf(request.user());
			JSONObject result = new JSONObject().put("recentlyRecharge", StubServer.array(recent.subList(0, Math.min(3, recent.size()))));
			for (String carrier : new String[] { "mobile", "dx", "lt" }) {
				JSONArray list = new JSONArray();
				for (int i = 0; i < games.length(); i++) {
					JSONObject game = games.getJSONObject(i);
					if (game.getString("carriers").contains(carrier)) {
						list.put(new JSONObject(game.toString()).put("thumbUrl", StubServer.url("/static/thumb.png?game=" + game.getLong("gameId"))));
					}
				}
				result.put(carrier, list);
			}
			return result;
		});
		// Games whose name holds the keyword or whose pinyin initials start with it.
		server.route("/json/main/searchGame", request -> {
			request.user();
			String keyWord = String.valueOf(request.get("keyWord")).trim().toLowerCase();
			JSONArray list = new JSONArray();
			for (int i = 0; i < games.length() && !keyWord.isEmpty(); i++) {
				JSONObject game = games.getJSONObject(i);
				if (game.getString("gameName").contains(keyWord) || game.getString("initials").startsWith(keyWord)) {
					list.put(new JSONObject().put("gameId", game.getLong("gameId")).put("gameName", game.getString("gameName")));
				}
			}
			return new JSONObject().put("gameList", list).put("totalCount", list.length());
		});
		final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// A user's member messages not fetched before (readFlag 1: unread), at most rowNum.
		final Map<String, Set<Long>> fetched = new HashMap<String, Set<Long>>();
		server.route("/json/main/queryMemberMessage", request -> {
			String userId = request.user().getString("userId");
			if (!fetched.containsKey(userId)) {
				fetched.put(userId, new HashSet<Long>());
			}
			int rowNum = Integer.parseInt(request.get("rowNum"));
			JSONArray rows = new JSONArray();
			JSONArray messages = data.getJSONArray("memberMessages");
			for (int i = 0; i < messages.length() && rows.length() < rowNum; i++) {
				JSONObject m = messages.getJSONObject(i);
				if (fetched.get(userId).add(m.getLong("id"))) {
					rows.put(message(m, format.parse(m.getString("createTime")).getTime()));
				}
			}
			return rows;
		});
		// One free lottery number per user; later asks are refused.
		final Map<String, String> lotteryNumbers = new HashMap<String, String>();
		final Random random = new Random();
		server.route("/json/activity/checkAndParticipate", request -> {
			String userId = request.user().getString("userId");
			if (lotteryNumbers.containsKey(userId)) {
				return new JSONObject().put("canParticipate", false).put("ext", new JSONObject());
			}
			String number = String.format("%05d", random.nextInt(100000));
			lotteryNumbers.put(userId, number);
			return new JSONObject().put("canParticipate", true).put("ext", new JSONObject().put("number", number));
		});
	}

	private static JSONObject message(JSONObject m, long time) throws Exception {
		return new JSONObject().put("id", m.getLong("id")).put("messageTitle", m.getString("messageTitle"))
				.put("messageContent", m.getString("messageContent")).put("createTime", time);
	}
}
