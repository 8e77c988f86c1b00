/* Stand-in for the phone sign-in SDK (com.snda.woa): the validate-code task; it answers code 0 with the uuid and a new session id on the main thread. */
package com.snda.woa;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.snda.woa.a.a.d;

import java.util.UUID;

public final class bf {
	private final d callback;
	private final String uuid;

	public bf(Context context, boolean needUI, String code, String uuid, d callback, boolean flag) {
		this.callback = callback;
		this.uuid = uuid;
	}

	public void execute(String... params) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.callBack(0, null, uuid, UUID.randomUUID().toString());
			}
		});
	}
}
