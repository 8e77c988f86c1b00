/* Stand-in for the phone sign-in SDK (com.snda.woa): the check task; it answers code 0 with a new session id on the main thread. */
package com.snda.woa;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.snda.woa.a.a.g;

import java.util.UUID;

public final class cl {
	private final g callback;

	public cl(Context context, g callback, boolean needUI, boolean flag, String attributes) {
		this.callback = callback;
	}

	public void execute(String... params) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.callBack(0, null, UUID.randomUUID().toString());
			}
		});
	}
}
