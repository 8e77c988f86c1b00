/*
 * Lazily created single client that gives HttpClientBase a DefaultResponseHandler as its response
 * handler.
 */
package com.elnerel.yxcz.http;

import org.apache.http.client.ResponseHandler;

public final class HttpClientSingleton extends HttpClientBase {

	private static HttpClientSingleton instance = null;
	private ResponseHandler responseHandler;

	private HttpClientSingleton() {
		responseHandler = new DefaultResponseHandler(this);
	}

	public static synchronized HttpClientSingleton getInstance() {
		if (instance == null) {
			// If construction throws, the error is only printed and null is returned, and the next
			// call tries again.
			try {
				instance = new HttpClientSingleton();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return instance;
	}

	@Override
	public final ResponseHandler getResponseHandler() {
		return responseHandler;
	}
}
