package com.vellano.recapp;

import android.os.Environment;

public final class AppConstants {
	//public download folder of the device; downloaded apks are named <package>.apk
	public static final String DOWNLOAD_PUBLIC_DIR = Environment.DIRECTORY_DOWNLOADS;
	public static final String DOWNLOAD_DIR = Environment.getExternalStoragePublicDirectory(DOWNLOAD_PUBLIC_DIR).getAbsolutePath() + "/";
}
