/*
 * Reads and writes string and boolean settings in one private preferences file. Each call looks
 * the file up again through the application instance, and every write commits before returning.
 */
package com.elnerel.yxcz.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.elnerel.yxcz.commons.MyApplication;

/**
 * The app's settings, kept in the shared preferences file "preference_globl_setting".
 */
public final class Prefs {
	private static SharedPreferences prefs() {
		return MyApplication.getInstance().getSharedPreferences("preference_globl_setting", Context.MODE_PRIVATE);
	}

	/**
	 * Touches the file once, so it is already open at the first get or put.
	 */
	public static void init() {
		prefs();
	}

	public static boolean getBoolean(String key, boolean def) {
		return prefs().getBoolean(key, def);
	}

	public static void putBoolean(String key, boolean value) {
		// commit writes on the calling thread and blocks until the write finishes.
		prefs().edit().putBoolean(key, value).commit();
	}

	public static String getString(String key, String def) {
		return prefs().getString(key, def);
	}

	public static void putString(String key, String value) {
		prefs().edit().putString(key, value).commit();
	}

	/**
	 * get and the two put overloads are short aliases of the string and boolean methods above.
	 */
	public static String get(String key, String def) {
		return getString(key, def);
	}

	public static void put(String key, String value) {
		putString(key, value);
	}

	public static void put(String key, boolean value) {
		putBoolean(key, value);
	}
}
