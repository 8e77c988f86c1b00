/* Stand-in for the phone sign-in SDK (com.snda.woa): preparation before sending a code, which needs nothing here. */
package com.snda.woa;

import android.content.Context;

public final class cf {
	public static void h(Context context) {
	}
}
