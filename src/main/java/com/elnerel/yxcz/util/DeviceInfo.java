/*
 * Reads device and package details through the MyApplication instance's system services and
 * package manager; only getSimSerial takes a Context instead. getDeviceInfo joins hardware,
 * locale, screen size, version and channel values into one slash-separated string, calling the
 * version and metadata helpers defined here.
 */
package com.elnerel.yxcz.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.elnerel.yxcz.commons.MyApplication;

import java.util.Locale;

public final class DeviceInfo {

	public static String getImei() {
		TelephonyManager telManager = (TelephonyManager) MyApplication.getInstance().getSystemService(
				Context.TELEPHONY_SERVICE);
		if (telManager == null)
			return null;
		return telManager.getDeviceId();
	}

	public static String getSubscriberId() {
		TelephonyManager telManager = (TelephonyManager) MyApplication.getInstance().getSystemService(
				Context.TELEPHONY_SERVICE);
		if (telManager == null)
			return null;
		return telManager.getSubscriberId();
	}

	/**
	 * Returns 0 when the package lookup fails, and VersionCheckTask compares that 0 as the
	 * installed code.
	 */
	public static int getVersionCode() {
		int cur = 0;
		try {
			PackageInfo info = MyApplication.getInstance().getPackageManager()
					.getPackageInfo(MyApplication.getInstance().getPackageName(), 0);
			if (info != null) {
				cur = info.versionCode;
			}
		} catch (PackageManager.NameNotFoundException e) {
		}
		return cur;
	}

	/**
	 * Returns null on failure, which getDeviceInfo writes out as the text null.
	 */
	public static String getVersionName() {
		String cur = null;
		try {
			PackageInfo info = MyApplication.getInstance().getPackageManager()
					.getPackageInfo(MyApplication.getInstance().getPackageName(), 0);
			if (info != null) {
				cur = info.versionName;
			}
		} catch (PackageManager.NameNotFoundException ex) {
			ex.printStackTrace();
		}
		return cur;
	}

	/**
	 * Returns the serial only while the SIM state is READY, and null for any other state, such as
	 * absent or locked.
	 */
	public static String getSimSerial(Context context) {
		TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		int simState = telManager.getSimState();
		if (simState == TelephonyManager.SIM_STATE_READY) {
			return telManager.getSimSerialNumber();
		} else {
			return null;
		}
	}

	public static String getDeviceInfo() {
		WindowManager winManager = (WindowManager) MyApplication.getInstance().getSystemService(
				Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		winManager.getDefaultDisplay().getMetrics(dm);
		int w_pix = dm.widthPixels;
		int h_pix = dm.heightPixels;

		StringBuilder builder = new StringBuilder();
		// Layout:
		// Android/manufacturer/model/release/display/country/width-height/versionName/versionCode/channel;
		// a 1080 by 1920 screen, for example, gives a size part of 1080-1920.
		builder.append("Android").append("/").append(Build.MANUFACTURER).append("/").append(Build.MODEL).append("/")
				.append(Build.VERSION.RELEASE).append("/").append(Build.DISPLAY).append("/")
				.append(Locale.getDefault().getCountry()).append("/").append(w_pix).append("-").append(h_pix)
				.append("/").append(getVersionName()).append("/").append(getVersionCode()).append("/")
				.append(getMetaData("channel"));

		return builder.toString();
	}

	private static String getMetaData(String key) {
		try {
			ApplicationInfo appInfo = MyApplication.getInstance().getPackageManager()
					.getApplicationInfo(MyApplication.getInstance().getPackageName(), PackageManager.GET_META_DATA);

			if (appInfo != null && appInfo.metaData.containsKey(key)) {
				// Concatenating with an empty string turns any stored metadata value, numeric ones
				// included, into text; a missing key gives an empty string.
				return "" + appInfo.metaData.get(key);
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return "";
	}
}
