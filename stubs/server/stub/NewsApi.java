/* Stand-in back end: the news list (all messages, newest first, paged by time) and the common message of the daily notification. */
package stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

final class NewsApi {
	static void register(final StubServer server) throws Exception {
		final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// Messages as the app reads them, newest first; the action goes as a string holding JSON.
		final List<JSONObject> messages = new ArrayList<JSONObject>();
		final List<String> codes = new ArrayList<String>();
		JSONArray data = StubServer.data("news.json").getJSONArray("messages");
		for (int i = 0; i < data.length(); i++) {
			JSONObject item = data.getJSONObject(i);
			JSONObject message = new JSONObject().put("id", item.getLong("id"))
					.put("messageTitle", item.getString("messageTitle"))
					.put("messageContent", item.getString("messageContent"))
					.put("createTime", format.parse(item.getString("createTime")).getTime());
			if (item.has("operate")) {
				message.put("messageOperateParam", item.getJSONObject("operate").toString());
			}
			int at = 0;
			while (at < messages.size() && messages.get(at).getLong("createTime") > message.getLong("createTime")) {
				at++;
			}
			messages.add(at, message);
			codes.add(at, item.getString("msgCode"));
		}
		// pageSize messages older than endTime (all when endTime is empty)
		server.route("/json/main/queryAllMessage", request -> {
			request.user();
			int pageSize = Integer.parseInt(request.get("pageSize"));
			String endTime = request.get("endTime");
			long end = endTime == null || endTime.isEmpty() ? Long.MAX_VALUE : format.parse(endTime).getTime();
			JSONArray page = new JSONArray();
			for (int i = 0; i < messages.size() && page.length() < pageSize; i++) {
				if (messages.get(i).getLong("createTime") < end) {
					page.put(messages.get(i));
				}
			}
			return page;
		});
		// the newest rowNum messages of the kind msgCode, for the daily notification and the main screen's banner
		StubServer.Api common = request -> {
			request.user();
			int rowNum = Integer.parseInt(request.get("rowNum"));
			JSONArray rows = new JSONArray();
			for (int i = 0; i < messages.size() && rows.length() < rowNum; i++) {
				if (codes.get(i).equals(request.get("msgCode"))) {
					rows.put(messages.get(i));
				}
			}
			return rows;
		};
		server.route("/json/message/queryCommonMessage", common);
		server.route("/json/main/queryCommonMessage", common);
	}
}
