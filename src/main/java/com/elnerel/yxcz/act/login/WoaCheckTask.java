/*
 * Runs the SDK-side login check on the thread that WoaLoginManager.startLogin starts, passing the
 * manager as the result callback. Some SDK state checks report an error code straight to the
 * wrapped callback. Otherwise an asynchronous task is started, and it answers later.
 */
package com.elnerel.yxcz.act.login;

import android.content.Context;

import com.snda.woa.at;
import com.snda.woa.bh;
import com.snda.woa.cl;
import com.snda.woa.cm;
import com.snda.woa.cn;
import com.snda.woa.l;

final class WoaCheckTask implements Runnable {
	final WoaLoginManager outer;
	
	WoaCheckTask(WoaLoginManager manager) {
		outer = manager;
	}

	public final void run() {

		com.snda.woa.a.b.a(outer.context);
		WoaLoginManager callback = outer;
		Context context = outer.context;
		// outer is set in the constructor, so this only fails when a null manager was passed in.
		if (callback != null) {
			l.a(l.c, l.n, false,
					new String[] { "callBack", "needUI", "ctx", "attributes" },
					new Object[] { callback, false, context, "" });

			com.snda.woa.a.a.g wrapped = new bh(callback);

			if (!cm.b()) {
				wrapped.callBack(-10801099, com.snda.woa.a.b.a(-10801099), null);
			} else if (cn.c(at.a(context))) {
				if (at.b(context)) {
					wrapped.callBack(-10801309, com.snda.woa.a.b.a(-10801309), null);
				} else {
					wrapped.callBack(-10801303, com.snda.woa.a.b.a(-10801303), null);
				}
			} else {
				if (cm.a != 15) {
					cm.a = 33;
					cm.a();
				}

				new cl(context, wrapped, false, false, "").execute(new String[0]);
			}
		}
	}

	

}
