/* Stand-in for the phone sign-in SDK (com.snda.woa): the send-code task; it answers code 0 with the mobile number on the main thread. */
package com.snda.woa;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.snda.woa.a.a.d;

public final class by {
	private final d callback;
	private final String mobile;

	public by(d callback, Context context, boolean needUI, String mobile, boolean flag, String attributes) {
		this.callback = callback;
		this.mobile = mobile;
	}

	public void execute(String... params) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.callBack(0, null, mobile, null);
			}
		});
	}
}
