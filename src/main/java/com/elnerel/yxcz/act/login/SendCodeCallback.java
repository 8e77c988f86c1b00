package com.elnerel.yxcz.act.login;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.elnerel.yxcz.util.Logger;

/**
 * Passes the send-code result to the handler as message 20, with code, msg and uuid in the Bundle.
 * Without a handler it only logs.
 */
final class SendCodeCallback implements com.snda.woa.a.a.d {
	final WoaLoginManager outer;
	
	public SendCodeCallback(WoaLoginManager manager, Context context, Handler handler) {
		outer = manager;
		this.context = null;
		this.handler = null;
		messageWhat = 0;

		this.context = context;
		this.handler = handler;
		// Message 20 lets the handler tell send-code results apart from validate results, which
		// use 26.
		messageWhat = 20;
	}

	@Override
	public final void callBack(int error, String msg, String MobileNumber,
			String retCause) {

		Logger.debug(outer.tag, error + ":" + msg + ":" + MobileNumber + ":" + retCause);

		if (handler != null) {
			int _msg = messageWhat;
			Handler _handler = handler;
			Message message = _handler.obtainMessage(_msg);
			Bundle bundle = new Bundle();

			bundle.putInt("code", error);
			bundle.putString("msg", msg);
			bundle.putString("uuid", MobileNumber);
			message.setData(bundle);
			_handler.sendMessage(message);
		}

	}

	private Context context;
	private Handler handler;
	private int messageWhat;

}
