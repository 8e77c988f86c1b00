/* Stand-in for the phone sign-in SDK (com.snda.woa): wraps a check callback so that its answer arrives on the main thread. */
package com.snda.woa;

import android.os.Handler;
import android.os.Looper;

import com.snda.woa.a.a.g;

public final class bh implements g {
	private final g callback;

	public bh(g callback) {
		this.callback = callback;
	}

	@Override
	public void callBack(final int code, final String msg, final String sessionId) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.callBack(code, msg, sessionId);
			}
		});
	}
}
