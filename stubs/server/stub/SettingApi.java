/*
 * Stand-in back end: the client log upload. The update file (URL_APKINFO) and the APK it names are
 * plain files in data/static.
 */
package stub;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class SettingApi {
	/** The logs the app uploaded, oldest first. */
	public static final List<JSONObject> logs = new ArrayList<JSONObject>();

	static void register(final StubServer server) throws Exception {
		logs.clear();
		// Keeps each upload with its device and fields; an upload without log text is refused.
		server.route("/json/log/saveClientLog", request -> {
			String text = request.get("logs");
			if (text == null || text.isEmpty()) {
				return false;
			}
			logs.add(new JSONObject().put("device", request.get("device")).put("module", request.get("module"))
					.put("errorCode", request.get("errorCode")).put("ext", request.get("ext")).put("logs", text));
			return true;
		});
	}
}
