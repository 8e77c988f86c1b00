/* Stand-in for the phone sign-in SDK (com.snda.woa): SIM card facts. */
package com.snda.woa;

import android.content.Context;
import android.telephony.TelephonyManager;

public final class at {
	/** The IMSI, or null. */
	public static String a(Context context) {
		return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
	}

	/** True when no ready SIM card is in the device. */
	public static boolean b(Context context) {
		return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimState() != TelephonyManager.SIM_STATE_READY;
	}
}
