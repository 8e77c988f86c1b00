/*
 * Handles the SDK's answer to an SMS code check. On code 0 it hands the session id to
 * WoaLoginManager.postLogin, which verifies with the app server and later reports through the same
 * Handler under what 26. Any other code is posted to the Handler at once.
 */
package com.elnerel.yxcz.act.login;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.elnerel.yxcz.util.Logger;

final class ValidateCodeCallback implements
		com.snda.woa.a.a.d {
	final WoaLoginManager outer;

	public ValidateCodeCallback(WoaLoginManager manager, Context context, Handler handler) {
		outer = manager;
		this.context = null;
		this.handler = null;
		messageWhat = 0;

		this.context = context;
		this.handler = handler;
		messageWhat = 26;
	}

	@Override
	public final void callBack(int code, String msg, String uuid,
			String sessionId) {

		Logger.debug("ValidateCodeCallBack", code + ":" + msg + ":" + uuid
				+ ":" + sessionId);

		if (code == 0) {
			outer.postLogin(sessionId, handler, messageWhat);

		} else {
			// The failure Bundle holds only code and uuid; msg and sessionId reach the log alone.
			if (handler != null) {
				final Message message = handler.obtainMessage(messageWhat);
				Bundle bundle = new Bundle();
				bundle.putInt("code", code);
				bundle.putString("uuid", uuid);
				message.setData(bundle);
				handler.sendMessage(message);
			}
		}

	}

	private Context context;
	private Handler handler;
	private int messageWhat;
}
