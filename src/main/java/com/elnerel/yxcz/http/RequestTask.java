/*
 * Runs one request off the main thread for an AbstractRequestProxy. doInBackground calls sendSync,
 * and onPostExecute hands the resulting map to the proxy's listener on the main thread. Success
 * and every failure alike put NETWORK_RESULT into the map.
 */
package com.elnerel.yxcz.http;

import android.os.AsyncTask;
import android.os.Bundle;

import java.io.InterruptedIOException;
import java.util.HashMap;
import java.util.Map;

import com.elnerel.yxcz.util.Logger;
import com.elnerel.yxcz.util.NetworkUtil;
import com.elnerel.yxcz.util.ResponseUtil;
import com.elnerel.yxcz.util.ResultCode;

/**
 * Sends one POST for its proxy; the reply body, or an error JSON, is put under NETWORK_RESULT.
 */
final class RequestTask extends AsyncTask<Bundle, Void, Map> {
	private final AbstractRequestProxy proxy;

	RequestTask(AbstractRequestProxy proxy) {
		this.proxy = proxy;
	}

	static void cancel(RequestTask task) {
		if (task != null) {
			task.cancel(true);
		}
	}

	final void send(Bundle[] params) {
		execute(params);
	}

	final Map sendSync(Bundle body, Bundle headers) {
		Map result = new HashMap();
		int code;
		if (!NetworkUtil.isNetworkAvailable()) {
			code = ResultCode.ERROR_1003;
		} else {
			try {
				result.put("NETWORK_RESULT", HttpClientSingleton.getInstance().post(proxy.getUrl(), body, headers));
				return result;
			} catch (InterruptedIOException e) {
				// Timeouts arrive as InterruptedIOException and become ERROR_1001. Other failures
				// are logged and become ERROR_1002, and no network gives ERROR_1003. ResponseUtil
				// wraps each code in a JSON text with its message.
				code = ResultCode.ERROR_1001;
			} catch (Exception e) {
				Logger.error("RequestTask", proxy.getUrl() + " " + e);
				code = ResultCode.ERROR_1002;
			}
		}
		result.put("NETWORK_RESULT", ResponseUtil.makeJsonString(code, code, ResponseUtil.errorMessage(code)));
		return result;
	}

	@Override
	protected final Map doInBackground(Bundle... params) {
		// params[0] is the body and params[1] the headers, so send needs at least two bundles.
		return sendSync(params[0], params[1]);
	}

	@Override
	protected final void onPostExecute(Map result) {
		if (proxy.listener != null) {
			proxy.listener.onResponse(result);
		}
	}
}
