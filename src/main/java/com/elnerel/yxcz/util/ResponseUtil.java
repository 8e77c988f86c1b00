/*
 * Builds the error message text and the status, msg and code JSON strings that RequestProxy uses
 * when a response is missing or can't be parsed. Message text comes from the app resources through
 * MyApplication.appResources.
 */
package com.elnerel.yxcz.util;

import android.annotation.SuppressLint;

import com.elnerel.yxcz.R;
import com.elnerel.yxcz.commons.MyApplication;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("SimpleDateFormat")
public final class ResponseUtil
{
	/**
	 * Reads a public static int by name through reflection and returns -1 when the field is
	 * missing or can't be read.
	 */
	@SuppressWarnings("rawtypes")
	private static int getStaticIntField(Class clazz, String fieldName)
	{
		int retValue = -1;
		try {
			retValue = clazz.getField(fieldName).getInt(null);
		} catch (SecurityException | NoSuchFieldException | IllegalArgumentException | IllegalAccessException e) {
		}
		return retValue;
	}

	public static String errorMessage(int errorCode)
	{
		String code;
		// Negative codes get an underscore in place of the minus sign, so -10801102 becomes
		// _10801102.
		if (errorCode < 0) {
			code = '_' + String.valueOf(-errorCode);
		} else {
			code = String.valueOf(errorCode);
		}
		String errorMessage;
		try {
			// The normal path returns the plain unknown-error text; only when this lookup throws
			// does the catch find the id by name and append the code.
			errorMessage = MyApplication.appResources().getString(R.string.err_unknown);
		} catch (Exception e) {
			int resourceId = getStaticIntField(R.string.class, "err_unknown");
			errorMessage = MyApplication.appResources().getString(resourceId) + "(错误码:" + code + ")";
		}
		return errorMessage;
	}

	/**
	 * Returns null if any put throws, after logging the three inputs.
	 */
	public static String makeJsonString(int status, int code, String msg)
	{
		String json = null;
		JSONObject jo = new JSONObject();
		try {
			jo.put("status", status);
			jo.put("msg", msg);
			jo.put("code", code);
			json = jo.toString();
		} catch (JSONException je) {
			Logger.error("makeJsonString", status + ":" + code + ":" + msg);
		}
		return json;
	}
}
