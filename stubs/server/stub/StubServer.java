/*
 * Stand-in for the app's back end (recharge server, recommended-apps server, update file), on
 * 127.0.0.1:18080. Tests start it in-process; so does the start command. Each area registers its
 * paths in its own *Api class; data comes from the files in stubs/server/data.
 * It is a billing stand-in: no order is ever paid by itself, only a test's call to markPaid.
 */
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class StubServer {
	public static final int PORT = 18080;

	/** Answers a request with the envelope's result, or throws Failure. */
	public interface Api {
		Object answer(Request request) throws Exception;
	}

	/** A non-200 envelope: status, code and msg. */
	public static final class Failure extends Exception {
		final int status;
		final String code;

		public Failure(int status, String code, String msg) {
			super(msg);
			this.status = status;
			this.code = code;
		}

		public Failure(int status, String msg) {
			this(status, String.valueOf(status), msg);
		}
	}

	public static final class Request {
		public final Map<String, String> form = new HashMap<String, String>();
		public final Map<String, String> headers = new HashMap<String, String>();
		/** The request body as sent. */
		public String body;
		public JSONObject user;

		public String get(String key) {
			return form.get(key);
		}

		/** The logged-in user; a missing or unknown token answers the relogin status. */
		public JSONObject user() throws Failure {
			if (user == null) {
				throw new Failure(9010004, "登录已失效，请重新登录");
			}
			return user;
		}
	}

	private final HttpServer http;
	private final Map<String, Api> routes = new HashMap<String, Api>();
	/** Users by phone number, tokens to users, tickets to phone numbers. */
	public final Map<String, JSONObject> users = new HashMap<String, JSONObject>();
	public final Map<String, JSONObject> tokens = new HashMap<String, JSONObject>();
	public final Map<String, String> tickets = new HashMap<String, String>();
	/** Orders of every user, oldest first. */
	public final List<JSONObject> orders = new ArrayList<JSONObject>();
	/** The files served under /static/, a URI a download. */
	public final List<String> downloads = Collections.synchronizedList(new ArrayList<String>());

	public StubServer() throws Exception {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
		http.createContext("/", this::handle);
		reset();
	}

	/** Forgets every user's state (orders, users, tokens, tickets and each area's own) and any test's routes. */
	public synchronized void reset() throws Exception {
		orders.clear();
		users.clear();
		tokens.clear();
		tickets.clear();
		downloads.clear();
		LoginApi.register(this);
		MainApi.register(this);
		RecAppApi.register(this);
		NewsApi.register(this);
		RewardApi.register(this);
		TradeApi.register(this);
		SettingApi.register(this);
		OrderApi.register(this);
		PayApi.register(this);
	}

	public static StubServer start() throws Exception {
		StubServer server = new StubServer();
		server.http.start();
		return server;
	}

	public void stop() {
		http.stop(0);
	}

	public void route(String path, Api api) {
		routes.put(path, api);
	}

	/** Reads stubs/server/data/NAME as JSON. */
	public static JSONObject data(String name) {
		try {
			return new JSONObject(new String(Files.readAllBytes(dataFile(name).toPath()), "UTF-8"));
		} catch (Exception e) {
			throw new IllegalStateException("stub data " + name, e);
		}
	}

	static File dataFile(String name) {
		return new File(System.getProperty("stub.data", "stubs/server/data"), name);
	}

	public static String url(String path) {
		return "http://127.0.0.1:" + PORT + path;
	}

	private void handle(HttpExchange exchange) {
		try {
			String path = exchange.getRequestURI().getPath();
			if (path.startsWith("/static/")) {
				downloads.add(exchange.getRequestURI().toString());
				File file = dataFile(path.substring(1));
				send(exchange, file.isFile() ? 200 : 404, file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0]);
				return;
			}
			Request request = new Request();
			for (String key : exchange.getRequestHeaders().keySet()) {
				request.headers.put(key.toLowerCase(), exchange.getRequestHeaders().getFirst(key));
			}
			String query = exchange.getRequestURI().getRawQuery();
			parseForm(query, request.form);
			request.body = new String(readAll(exchange.getRequestBody()), "UTF-8");
			parseForm(request.body, request.form);
			String token = request.headers.get("auth");
			synchronized (this) {
				request.user = token == null ? null : tokens.get(token);
			}
			JSONObject envelope = new JSONObject();
			Api api = routes.get(path);
			try {
				if (api == null) {
					throw new Failure(404, "no such path: " + path);
				}
				Object result;
				synchronized (this) {
					result = api.answer(request);
				}
				if (result instanceof byte[]) {
					send(exchange, 200, (byte[]) result);
					return;
				}
				envelope.put("status", 200).put("code", "200").put("msg", "ok").put("result", result);
			} catch (Failure f) {
				envelope.put("status", f.status).put("code", f.code).put("msg", f.getMessage());
			}
			send(exchange, 200, envelope.toString().getBytes("UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
			try {
				send(exchange, 500, String.valueOf(e).getBytes("UTF-8"));
			} catch (Exception ignored) {
			}
		}
	}

	private static void parseForm(String text, Map<String, String> form) throws Exception {
		if (text == null || text.isEmpty()) {
			return;
		}
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
	}

	private static byte[] readAll(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	private static void send(HttpExchange exchange, int status, byte[] body) throws Exception {
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	/** The orders of one user, newest first. */
	public List<JSONObject> ordersOf(JSONObject user) throws JSONException {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (int i = orders.size() - 1; i >= 0; i--) {
			if (orders.get(i).getString("userId").equals(user.getString("userId"))) {
				list.add(orders.get(i));
			}
		}
		return list;
	}

	static JSONArray array(List<JSONObject> list) {
		JSONArray array = new JSONArray();
		for (JSONObject o : list) {
			array.put(o);
		}
		return array;
	}
}
