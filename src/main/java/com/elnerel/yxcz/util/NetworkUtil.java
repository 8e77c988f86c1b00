/*
 * Reports on the active network through the application's ConnectivityManager. Both checks answer
 * false when there is no manager or no active network, so callers never see a null.
 */
package com.elnerel.yxcz.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.elnerel.yxcz.commons.MyApplication;

public final class NetworkUtil {
	/**
	 * Available means a connection is possible, even if it is not yet made; isConnected below also
	 * needs the link to be up.
	 */
	public static boolean isNetworkAvailable() {
		ConnectivityManager cm = (ConnectivityManager) MyApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isAvailable();
	}

	public static boolean isConnected() {
		ConnectivityManager cm = (ConnectivityManager) MyApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
