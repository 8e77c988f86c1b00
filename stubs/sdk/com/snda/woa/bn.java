/* Stand-in for the phone sign-in SDK (com.snda.woa): a task run before the check, which has nothing to do here. */
package com.snda.woa;

import android.content.Context;

public final class bn {
	public bn(Context context) {
	}

	public void execute(String... params) {
	}
}
