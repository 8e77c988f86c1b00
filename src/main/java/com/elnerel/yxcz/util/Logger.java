package com.elnerel.yxcz.util;

import android.util.Log;

import com.elnerel.yxcz.commons.MyApplication;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Log wrapper; debug-level output is written only while debug is on.
 */
public final class Logger {
	private static boolean debug = true;
	/** Error log of this run, named <millis>.cr at its first error; LoggerService uploads it. */
	private static String errorFile;

	public static void setDebug(boolean isDebug) {
		debug = isDebug;
	}

	public static void debug(String tag, String msg) {
		if (debug) {
			Log.d(tag, String.valueOf(msg));
		}
	}

	public static void d(String tag, String msg) {
		debug(tag, msg);
	}

	public static void log(String tag, String msg) {
		debug(tag, msg);
	}

	public static void logMessage(String msg) {
		debug("yxcz", msg);
	}

	public static void info(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}

	public static void warn(String tag, String msg) {
		Log.w(tag, String.valueOf(msg));
	}

	public static void error(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
		writeError(tag, msg);
	}

	/**
	 * Appends the line to this run's .cr file in StorageUtil.getStorageDir, where LoggerService
	 * uploads it and ClearService deletes it after a month. Nothing is written before the
	 * application has started.
	 */
	private static synchronized void writeError(String tag, String msg) {
		MyApplication app = MyApplication.getInstance();
		if (app == null) {
			return;
		}
		try {
			File dir = new File(StorageUtil.getStorageDir(app));
			dir.mkdirs();
			if (errorFile == null) {
				errorFile = System.currentTimeMillis() + ".cr";
			}
			FileWriter writer = new FileWriter(new File(dir, errorFile), true);
			writer.write(System.currentTimeMillis() + " E/" + tag + ": " + msg + "\n");
			writer.close();
		} catch (IOException e) {
			Log.w("Logger", e);
		}
	}

	public static void e(String tag, String msg) {
		error(tag, msg);
	}
}
