/*
 * Handles a list row's Install/Open button. If the package is installed it starts the package's
 * launch intent. Otherwise it installs DOWNLOAD_DIR plus the package name plus ".apk", but only
 * when external storage is available and that file exists.
 */
package com.vellano.recapp.view;

import android.content.Intent;
import android.view.View;

import com.vellano.recapp.AppConstants;
import com.vellano.recapp.model.AppInfo;
import com.vellano.recapp.util.AppInstallChecker;

import java.io.File;

final class InstallClickListener implements View.OnClickListener {
	final AppListAdapter adapter;
	private final AppInfo app;
	
	InstallClickListener(AppListAdapter adapter, AppInfo app) {
		this.adapter = adapter;
		this.app = app;
	}
	
	/**
	 * Accepts only non-empty names without '/' or the platform separator, so the built path stays
	 * a single file name inside DOWNLOAD_DIR; a name like "a/b" is rejected.
	 */
	private static boolean isPackageFileName(String name) {
		return name != null && name.length() > 0
				&& name.indexOf('/') < 0 && name.indexOf(File.separatorChar) < 0;
	}
	
	@Override
	public final void onClick(View v) {
		if (AppInstallChecker.isInstalled(adapter.context,app.getPackageName())) {
			//fire app launch intent
			Intent i = adapter.context.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
			adapter.context.startActivity(i);
		} else {
			//install apk from sdcard
			if (AppInstallChecker.isExternalStorageAvailable() && isPackageFileName(app.getPackageName())) {
				File f = new File(AppConstants.DOWNLOAD_DIR + app.getPackageName() + ".apk");
				// If the apk is not on disk, the click does nothing.
				if (f.exists()) {
					AppInstallChecker.installApk(adapter.context,f);
				}
			}
		}
	}
}
