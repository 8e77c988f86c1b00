package com.elnerel.yxcz.util;

import android.content.Context;

public final class DeviceUtil {
	/**
	 * Keeps the certificate the validate reply sent.
	 */
	public static void saveCert(Context context, String cert) {
		Prefs.putString("CERT", cert);
	}
}
