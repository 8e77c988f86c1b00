/* Stand-in back end: the main screen's game lists and recent recharges. */
package stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

final class MainApi {
	static void register(final StubServer server) throws Exception {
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
						list.put(new JSONObject(game.toString()).put("thumbUrl", StubServer.url("/static/thumb.png")));
					}
				}
				result.put(carrier, list);
			}
			return result;
		});
	}
}
