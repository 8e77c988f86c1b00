/*
 * Logs in to the server asynchronously with the stored ticket and phone number. When the reply
 * arrives in onResult, it saves the token, user id and wallet flag, then passes the status and
 * message to the listener. One shared instance holds the listener and the lock flag, so a second
 * login replaces the listener that the pending reply will answer.
 */
package com.elnerel.yxcz.act.login;

import android.content.Context;
import android.os.Bundle;

import org.json.JSONObject;

import com.elnerel.yxcz.act.callback.Callback;
import com.elnerel.yxcz.api.ApiUrls;
import com.elnerel.yxcz.commons.MyApplication;
import com.elnerel.yxcz.http.JsonCallback;
import com.elnerel.yxcz.http.RequestProxy;
import com.elnerel.yxcz.util.NetworkUtil;
import com.elnerel.yxcz.util.ResultCode;

/**
 * Server login with the stored ticket: keeps the token, the user id and the wallet flag.
 * The listener is answered on the main thread; "AUTH_null" asks for authorisation again.
 */
public final class LoginManager implements JsonCallback {
	private static LoginManager instance;
	private Callback listener;
	private boolean locked;

	public static synchronized LoginManager getInstance(Context context) {
		if (instance == null) {
			instance = new LoginManager();
		}
		return instance;
	}

	/**
	 * True while a login is on its way.
	 */
	public final boolean isLocked() {
		return locked;
	}

	/**
	 * With no connection the listener is answered at once, and locked never becomes true.
	 */
	public final void login(Callback listener) {
		this.listener = listener;
		if (!NetworkUtil.isConnected()) {
			listener.onResult(ResultCode.ERROR_1003, "没有检查到网络连接");
			return;
		}
		locked = true;
		Bundle data = new Bundle();
		data.putString("ticket", MyApplication.getTicket());
		data.putString("phoneNum", MyApplication.getDataCache().getPhoneNum());
		new RequestProxy().requestAsync(ApiUrls.loginUrl, data, MyApplication.buildRequestParams(), this);
	}

	@Override
	public final void onResult(Object result) {
		JSONObject json = (JSONObject) result;
		// A reply without a status counts as ERROR_1006. Nothing is cached unless the status is
		// HTTP_OK and a result object is present.
		int status = json.optInt("status", ResultCode.ERROR_1006);
		JSONObject data = json.optJSONObject("result");
		if (status == ResultCode.HTTP_OK && data != null) {
			MyApplication.getDataCache().put("DATACACHE_TOKEN", data.optString("token"));
			MyApplication.getDataCache().put("DATACACHE_USER_ID", data.optString("userId"));
			MyApplication.getInstance().setWalletActivated(data.optBoolean("activated"));
		}
		// Cleared before the listener runs, so the listener can start another login.
		locked = false;
		listener.onResult(status, json.optString("msg", null));
	}
}
