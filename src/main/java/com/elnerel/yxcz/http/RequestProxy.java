/*
 * Sends POST requests through the inherited AbstractRequestProxy methods and turns the returned
 * map's NETWORK_RESULT string into a JSONObject. requestJson fills the url, body and header fields
 * and blocks on sendPostRequestSync; requestAsync also stores a callback and passes this object as
 * the RequestCallback, so the answer arrives in onResponse. The base class reads the request back
 * through getUrl, getBaseParams and getExtraParams, so the fields must be set before each send.
 * When the text can't be parsed, an ERROR_1006 error JSON built by ResponseUtil is used in its
 * place.
 */
package com.elnerel.yxcz.http;

import android.os.Bundle;

import com.elnerel.yxcz.util.Logger;
import com.elnerel.yxcz.util.ResponseUtil;
import com.elnerel.yxcz.util.ResultCode;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class RequestProxy extends AbstractRequestProxy implements RequestCallback {
	/**
	 * Per-request state that each call overwrites, so one instance serves one request at a time;
	 * requestJson leaves any callback stored by an earlier requestAsync in place.
	 */
	protected String url;
	protected Bundle bodyParams;
	protected Bundle headers;
	protected Callback callback;

	/**
	 * A null map becomes an ERROR_1005 error JSON. Otherwise the NETWORK_RESULT string is returned
	 * as is; a missing one gives "null", which the callers turn into an ERROR_1006 error JSON.
	 */
	private static String extractResult(Map data) {
		String json = null;
		if (data != null) {
			json = String.valueOf(data.get("NETWORK_RESULT"));
		} else {
			int errorCode = ResultCode.ERROR_1005;
			json = ResponseUtil.makeJsonString(errorCode, errorCode, ResponseUtil.errorMessage(errorCode));
		}
		return json;
	}

	public final JSONObject requestJson(String url, Bundle params, Bundle headers) {
		if (url == null)
			return null;
		this.url = url;
		this.bodyParams = params;
		this.headers = headers;
		Map data = sendPostRequestSync();
		String json = extractResult(data);
		try {
			return new JSONObject(json);
		} catch (JSONException e) {
			Logger.error("RequestProxy", "requestPostMessage " + e.toString());
			int errorCode = ResultCode.ERROR_1006;
			json = ResponseUtil.makeJsonString(errorCode, errorCode, ResponseUtil.errorMessage(errorCode));
			try {
				return new JSONObject(json);
			} catch (JSONException e1) {
			}
		}
		return null;
	}

	public final void requestAsync(String url, Bundle params, Bundle headers, Callback callback) {
		if (url == null)
			return;
		this.url = url;
		this.bodyParams = params;
		this.callback = callback;
		this.headers = headers;
		sendPostRequest(this);
	}

	@Override
	public final void onResponse(Map data) {
		Logger.debug("RequestProxy", "requestFinished " + data);
		String json = extractResult(data);
		if (this.callback != null) {
			// RawCallback is tested first, so a callback that implements both marker types gets no
			// call, and a plain Callback of neither type is never called either.
			if ((this.callback instanceof RawCallback)) {
				// raw callbacks are not notified here
			} else {
				if ((this.callback instanceof JsonCallback)) {
					try {
						JSONObject jsonObj = new JSONObject(json);
						this.callback.onResult(jsonObj);
					} catch (JSONException e) {
						Logger.error("RequestProxy", e.getMessage());
						int errorCode = ResultCode.ERROR_1006;
						json = ResponseUtil.makeJsonString(errorCode, errorCode, ResponseUtil.errorMessage(errorCode));
						try {
							JSONObject jsonObj = new JSONObject(json);
							this.callback.onResult(jsonObj);
						} catch (JSONException e1) {
						}
					}
				}
			}
		}
	}

	@Override
	public final Bundle getExtraParams() {
		return this.headers;
	}

	@Override
	protected final Bundle getBaseParams() {
		return this.bodyParams;
	}

	@Override
	protected final String getUrl() {
		return this.url;
	}
}
