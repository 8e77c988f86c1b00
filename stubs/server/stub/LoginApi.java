/* Stand-in back end: phone authorisation (validate) and server login. */
package stub;

import com.elnerel.yxcz.model.ClientIdentity;
import com.elnerel.yxcz.util.crypto.RandomUtil;
import com.elnerel.yxcz.util.crypto.RsaUtil;

import org.json.JSONObject;

final class LoginApi {
	static void register(final StubServer server) throws Exception {
		// phoneInfo is "IMEI,IMSI,DEVICE,..."; the phone number is made from the IMSI, and the
		// ticket is encrypted with the key the app derives from that IMSI.
		server.route("/nlau/woa/validate", request -> {
			String[] phoneInfo = String.valueOf(request.get("phoneInfo")).split(",");
			if (request.get("sessionId") == null || phoneInfo.length < 2 || phoneInfo[1].length() < 10) {
				throw new StubServer.Failure(1007, "手机验证失败");
			}
			String imsi = phoneInfo[1];
			String phone = "1" + imsi.substring(imsi.length() - 10);
			String ticket = RandomUtil.randomString(16);
			server.tickets.put(ticket, phone);
			return new JSONObject().put("phoneNum", phone)
					.put("encryptTicket", RsaUtil.encrypt(ticket, ClientIdentity.fitTo24Chars(imsi)))
					.put("time", String.valueOf(System.currentTimeMillis()));
		});
		server.route("/nlau/woa/login", request -> {
			String phone = server.tickets.get(request.get("ticket"));
			if (phone == null || !phone.equals(request.get("phoneNum"))) {
				throw new StubServer.Failure(9010001, "AUTH_null");
			}
			JSONObject user = server.users.get(phone);
			if (user == null) {
				user = new JSONObject().put("userId", "u" + phone).put("phoneNum", phone).put("activated", false);
				server.users.put(phone, user);
			}
			String token = RandomUtil.randomString(24);
			server.tokens.put(token, user);
			return new JSONObject().put("token", token).put("userId", user.getString("userId"))
					.put("activated", user.getBoolean("activated"));
		});
	}
}
