package com.vellano.recapp.net;

import android.content.Context;

import com.elnerel.yxcz.commons.MyApplication;
import com.elnerel.yxcz.util.NetworkUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class ApiClient {

	public static boolean isNetworkAvailable(Context context) {
		return NetworkUtil.isNetworkAvailable();
	}

	//posts postData as it is to URL_RECAPP (assets/config.properties, read by AppConfig) with the action code as "act";
	//returns the response body, or "" when the request fails. Blocking, call it off the main thread.
	public static String request(String actionCode, String postData) {
		try {
			String url = MyApplication.getInstance().getConfig().getRecAppUrl();
			HttpURLConnection conn = (HttpURLConnection) new URL(url + "?act=" + actionCode).openConnection();
			conn.setConnectTimeout(20000);
			conn.setReadTimeout(20000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "text/plain; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(postData.getBytes("UTF-8"));
			out.close();
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0;) {
				body.write(buffer, 0, n);
			}
			in.close();
			conn.disconnect();
			return body.toString("UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
}
