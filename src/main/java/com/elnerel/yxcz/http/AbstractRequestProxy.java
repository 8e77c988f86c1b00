/*
 * Base for request objects: subclasses supply base and extra parameter bundles and a URL, and a
 * RequestTask sends them. The sync path returns the result Map directly. The async path keeps one
 * task per proxy and stores the callback in listener.
 */
package com.elnerel.yxcz.http;

import android.os.Bundle;
import android.os.Looper;

import com.elnerel.yxcz.util.Logger;

import java.util.Map;

public abstract class AbstractRequestProxy {

	private boolean hasPendingRequest; // 是否还有待执行请求
	private RequestTask requestTask;
	protected RequestCallback listener;

	public AbstractRequestProxy() {
	}

	protected final Map sendPostRequestSync() {

		// Only logs when the calling thread has no Looper; the request still goes ahead.
		if (Looper.myLooper() == null) {
			Logger.e("AbstractRequestProxy", "syncSendPostRequest looper is empty!-------");
		}

		requestTask = new RequestTask(this);
		return requestTask.sendSync(getBaseParams(), getExtraParams());
	}

	// 强制中断In-Flight请求
	protected final void sendPostRequest(RequestCallback requestCallback) {
		// hasPendingRequest is set below and never cleared here, so every call after the first
		// cancels the previous task. The old listener is dropped before the cancel and then
		// replaced.
		if (hasPendingRequest) {
			listener = null;
			RequestTask.cancel(requestTask);
			requestTask = null;
		}

		hasPendingRequest = true;
		listener = requestCallback;

		Bundle baseParams = getBaseParams();

		requestTask = new RequestTask(this);
		requestTask.send(new Bundle[] { baseParams, getExtraParams() });
	}

	public abstract Bundle getExtraParams();

	protected abstract Bundle getBaseParams();

	protected abstract String getUrl();
}
