/*
 * Stand-in for the recommended-apps server: POST /recapp?act=<code> with the client's postData (a
 * single-quoted JSON text) as the body, answered with the bare JSON the client parses (no
 * envelope). Action "1" lists the apps, "102" gives one app's detail. The apps are in
 * data/recapp.json; their icons, screenshots and APK files are served from data/static.
 */
package stub;

import org.json.JSONArray;
import org.json.JSONObject;

final class RecAppApi {
	static void register(final StubServer server) throws Exception {
		final JSONArray apps = StubServer.data("recapp.json").getJSONArray("apps");
		server.route("/recapp", request -> {
			// org.json reads the single-quoted strings the client writes
			JSONObject post = new JSONObject(request.body);
			if (!"Android".equals(post.optString("PlatformName"))) {
				throw new StubServer.Failure(400, "unsupported platform");
			}
			String act = request.get("act");
			if ("1".equals(act)) {
				JSONArray list = new JSONArray();
				for (int i = 0; i < apps.length(); i++) {
					JSONObject app = apps.getJSONObject(i);
					list.put(new JSONObject().put("AppSoftId", app.getInt("AppSoftId")).put("AppName", app.getString("AppName"))
							.put("AppIconUrl", StubServer.url("/static/" + app.getString("icon"))).put("Identifier", app.getString("Identifier"))
							.put("FileSize", apkSize(app)).put("VersionCode", app.getString("VersionCode")));
				}
				return new JSONObject().put("AppList", list).toString().getBytes("UTF-8");
			}
			if ("102".equals(act)) {
				for (int i = 0; i < apps.length(); i++) {
					JSONObject app = apps.getJSONObject(i);
					if (String.valueOf(app.getInt("AppSoftId")).equals(post.getString("AppSoftId"))) {
						JSONArray images = new JSONArray();
						for (int j = 0; j < app.getJSONArray("screenshots").length(); j++) {
							images.put(StubServer.url("/static/" + app.getJSONArray("screenshots").getString(j)));
						}
						return new JSONObject().put("AppSoftId", app.getInt("AppSoftId")).put("AppName", app.getString("AppName"))
								.put("DownloadUrl", StubServer.url("/static/" + app.getString("Identifier") + ".apk"))
								.put("Identifier", app.getString("Identifier")).put("AppIconUrl", StubServer.url("/static/" + app.getString("icon")))
								.put("AppFileSize", apkSize(app)).put("AppDescription", app.getString("AppDescription"))
								.put("VersionCode", app.getString("VersionCode")).put("SoftImages", images).toString().getBytes("UTF-8");
					}
				}
				throw new StubServer.Failure(404, "no such app");
			}
			throw new StubServer.Failure(404, "no such action: " + act);
		});
	}

	/** The size of the APK file the app's download URL serves. */
	private static int apkSize(JSONObject app) throws Exception {
		return (int) StubServer.dataFile("static/" + app.getString("Identifier") + ".apk").length();
	}
}
