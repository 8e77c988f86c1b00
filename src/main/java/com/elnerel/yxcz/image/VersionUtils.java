/*
 * Answers whether the running platform is Honeycomb (API 11) or newer.
 */
package com.elnerel.yxcz.image;

import android.os.Build;

/**
 * Platform version checks.
 */
final class VersionUtils {

	static boolean hasHoneycomb() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
	}
}
