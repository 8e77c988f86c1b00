package com.elnerel.yxcz.util;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

public final class StorageUtil
{
	/**
	 * SDK versions below FROYO get a top-level folder, and later
	 * ones the app's Android/data directory. Without external storage, the internal files path is
	 * used. Nothing is created here.
	 */
	public static String getStorageDir(Context context) {
		String dirPath = "";
		String state = Environment.getExternalStorageState();
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
				dirPath = Environment.getExternalStorageDirectory()
						.getAbsolutePath() + "/yxcz/files";
			} else {
				dirPath = Environment.getExternalStorageDirectory()
						.getAbsolutePath() + "/Android/data/"
						+ context.getPackageName() + "/files";
			}
		} else {
			dirPath = "/data/data/" + context.getPackageName()
					+ "/files";
		}
		return dirPath;
	}
}
