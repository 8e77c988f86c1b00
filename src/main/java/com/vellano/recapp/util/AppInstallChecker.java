/*
 * Static helpers that together decide how a package gets installed. One asks the package manager
 * whether the package is present, others check that external storage is mounted and that the apk
 * is in AppConstants.DOWNLOAD_DIR, and the last hands an apk file to the system installer. They
 * keep no state of their own; isReady only reads AppListParser's static detailLoaded flag.
 */
package com.vellano.recapp.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;

import com.vellano.recapp.AppConstants;
import com.vellano.recapp.net.AppListParser;

import java.io.File;

public final class AppInstallChecker {

	public static boolean isInstalled(Context context, String packageName) {
		// getPackageInfo throws NameNotFoundException for an unknown package, so reaching the
		// return means it is installed.
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public static boolean isExternalStorageAvailable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	//the apk of the package lies in the download folder
	public static boolean isApkDownloaded(String packageName) {
		// The path is DOWNLOAD_DIR joined straight to the name, so DOWNLOAD_DIR must end with a
		// separator; package a.b is looked for as DOWNLOAD_DIR + "a.b.apk".
		return new File(AppConstants.DOWNLOAD_DIR + packageName + ".apk").exists();
	}

	public static void installApk(Context context, File apkFile) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
		// NEW_TASK lets the install screen start from a Context that is not an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	//the detail can be shown once its answer was read whole
	public static boolean isReady() {
		return AppListParser.detailLoaded;
	}
}
