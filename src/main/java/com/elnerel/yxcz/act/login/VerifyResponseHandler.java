/*
 * Processes the app server's JSON reply to the verify request sent by WoaLoginManager.postLogin.
 * On status HTTP_OK it saves the optional cert and stores these values in Prefs: the phone number,
 * RSA-encrypted under a key fitted from the subscriber id; the ticket; and the first-run and auth
 * flags. It also records the server-minus-local clock offset. Otherwise it keeps the server's msg.
 * The outcome goes to the Handler when one was given, else to the manager's listener.
 */
package com.elnerel.yxcz.act.login;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.elnerel.yxcz.commons.MyApplication;
import com.elnerel.yxcz.http.JsonCallback;
import com.elnerel.yxcz.model.ClientIdentity;
import com.elnerel.yxcz.util.DeviceInfo;
import com.elnerel.yxcz.util.DeviceUtil;
import com.elnerel.yxcz.util.Logger;
import com.elnerel.yxcz.util.Prefs;
import com.elnerel.yxcz.util.ResultCode;
import com.elnerel.yxcz.util.crypto.RsaUtil;

import org.json.JSONException;
import org.json.JSONObject;

final class VerifyResponseHandler implements JsonCallback {
	final WoaLoginManager outer;
	private Handler handler;
	private Context context;
	private int messageWhat;

	public VerifyResponseHandler(WoaLoginManager outer, Handler handler/*可为空*/, Context context, int messageWhat) {
		this.outer = outer;
		this.handler = handler;
		this.context = context;
		this.messageWhat = messageWhat;
	}

	
	@Override
	public void onResult(Object response) {

		int status = -1;
		String msg = null;

		try {

			JSONObject jsonObj = (JSONObject) response;
			status = jsonObj.getInt("status");
			if (status == ResultCode.HTTP_OK) {
				Prefs.init();

				JSONObject result = jsonObj.getJSONObject("result");

				// 如果有cert数据则存储更新客户端的证书
				if (result.has("cert")) {
					String cert = result.getString("cert");
					DeviceUtil.saveCert(context, cert);
				}

				Prefs.put("MOBILE", RsaUtil.encrypt(result.getString("phoneNum"),
						ClientIdentity.fitTo24Chars(DeviceInfo
								.getSubscriberId())));

				Prefs.put("TICKET", result.getString("encryptTicket"));

				Prefs.put("FIRST_RUN", true);

				// 登陆成功的情况下，置为不需要授权
				Prefs.put("NEED_WOA_AUTH", false);

				// 更新时间
				long serverTime = Long.parseLong(result.getString("time"));
				long localTime = System.currentTimeMillis();
				MyApplication.getInstance();
 
				// Offset is server minus local time in the same unit. E.g. local 1000500 and
				// server 1000000 give -500, meaning the device is 500 ahead.
				long interval = serverTime - localTime;
				MyApplication.getDataCache().setDiffTime(interval); 
			} else {
				msg = jsonObj.getString("msg");
			}

		} catch (JSONException e) {
			// A missing or mistyped field turns the result into ERROR_1006, even when it is found
			// in the success branch after some Prefs writes have already run.
			status = ResultCode.ERROR_1006;
		}

		Logger.debug("verify", "返回值:" + status + ":" + msg);

		if (handler != null) { 
			Bundle bundle = new Bundle();
			// Handler receivers see 0 for success and the raw status otherwise: HTTP_OK becomes 0,
			// while ERROR_1006 passes unchanged. msg is not put in the Bundle.
			bundle.putInt("code", status == ResultCode.HTTP_OK ? 0 : status);
			Message message = handler.obtainMessage(messageWhat);
			message.setData(bundle);
			handler.sendMessage(message);
		} else { 
			if (outer.listener != null) { 
				// Clears the in-progress flag that startLogin set before reporting. Unlike the
				// Handler path, the listener gets the unmapped status plus msg.
				outer.loggingIn = false;
				outer.listener.onResult(status, msg); 
			}
		}
	}

}
