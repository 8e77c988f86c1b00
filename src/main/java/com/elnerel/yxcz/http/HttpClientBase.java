/*
 * Sends form POSTs through one lazily built DefaultHttpClient. post turns the body Bundle into
 * name-value pairs sorted by NameValueComparator and encodes them as UTF-8. It adds the header
 * Bundle as request headers and runs the request with the subclass's ResponseHandler, whose result
 * is cast to String. The connection manager is thread-safe, so concurrent posts can share the
 * client. shutdown closes its connections and drops it, and the next post builds a new one.
 */
package com.elnerel.yxcz.http;

import android.os.Bundle;

import java.io.IOException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * Shared HTTP client: form-encoded UTF-8 POSTs, the common parameters sent as headers.
 */
public abstract class HttpClientBase {
	private DefaultHttpClient client;

	/**
	 * Made on first use, and again after a shutdown.
	 */
	private synchronized DefaultHttpClient client() {
		if (client != null) {
			return client;
		}
		HttpParams params = new BasicHttpParams();
		// A connect taking over 20 s, or 30 s without data on the socket, makes the request fail
		// with a timeout exception.
		HttpConnectionParams.setConnectionTimeout(params, 20000);
		HttpConnectionParams.setSoTimeout(params, 30000);
		SchemeRegistry registry = new SchemeRegistry();
		registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
		try {
			KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
			keyStore.load(null, null);
			registry.register(new Scheme("https", new TrustAllSocketFactory(keyStore), 443));
		} catch (Exception e) {
			e.printStackTrace();
		}
		client = new DefaultHttpClient(new ThreadSafeClientConnManager(params, registry), params);
		return client;
	}

	public abstract ResponseHandler getResponseHandler();

	public final String post(String url, Bundle body, Bundle headers) throws IOException {
		HttpPost post = new HttpPost(url);
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		if (body != null) {
			for (String key : body.keySet()) {
				Object value = body.get(key);
				// Null values are skipped here and in the headers. Other values become text
				// through String.valueOf, so an int 5 is sent as "5".
				if (value != null) {
					pairs.add(new BasicNameValuePair(key, String.valueOf(value)));
				}
			}
		}
		Collections.sort(pairs, new NameValueComparator(this));
		post.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
		if (headers != null) {
			for (String key : headers.keySet()) {
				Object value = headers.get(key);
				if (value != null) {
					post.addHeader(key, String.valueOf(value));
				}
			}
		}
		return (String) client().execute(post, getResponseHandler());
	}

	public final synchronized void shutdown() {
		if (client != null) {
			client.getConnectionManager().shutdown();
			client = null;
		}
	}
}
