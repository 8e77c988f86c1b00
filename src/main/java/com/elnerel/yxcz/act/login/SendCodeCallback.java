/*
 * Relays the SDK's answer to a request for an SMS code to the caller's Handler. The answer is
 * logged, then posted as a Message with what 20, whose Bundle carries code, msg and uuid.
 */
package com.elnerel.yxcz.act.login;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.elnerel.yxcz.util.Logger;

final class SendCodeCallback implements com.snda.woa.a.a.d {
	final WoaLoginManager outer;
	
	public SendCodeCallback(WoaLoginManager manager, Context context, Handler handler) {
		outer = manager;
		this.context = null;
		this.handler = null;
		messageWhat = 0;

		this.context = context;
		this.handler = handler;
		// Receivers tell this result apart from the one ValidateCodeCallback posts (26) by this
		// what value.
		messageWhat = 20;
	}

	@Override
	public final void callBack(int code, String msg, String uuid,
			String retCause) {

		Logger.debug(outer.tag, code + ":" + msg + ":" + uuid + ":" + retCause);

		// With a null Handler the result is only logged, and retCause is never forwarded.
		if (handler != null) {
			Message message = handler.obtainMessage(messageWhat);
			Bundle bundle = new Bundle();

			bundle.putInt("code", code);
			bundle.putString("msg", msg);
			bundle.putString("uuid", uuid);
			message.setData(bundle);
			handler.sendMessage(message);
		}

	}

	private Context context;
	private Handler handler;
	private int messageWhat;

}
