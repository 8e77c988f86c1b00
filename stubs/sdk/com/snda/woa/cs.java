/* Stand-in for the phone sign-in SDK (com.snda.woa): wraps a send-code or validate-code callback. */
package com.snda.woa;

import com.snda.woa.a.a.d;

public final class cs implements d {
	private final d callback;

	public cs(d callback) {
		this.callback = callback;
	}

	@Override
	public void callBack(int code, String msg, String uuid, String extra) {
		callback.callBack(code, msg, uuid, extra);
	}
}
