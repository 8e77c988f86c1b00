/*
 * Names the recapp text resources from the app's R class, used for section titles, button labels
 * and messages.
 */
package com.vellano.recapp;

import com.elnerel.yxcz.R;

public final class StringRes {
	public static final int MY_APPS = R.string.recapp_my_apps;
	public static final int RECOMMENDED_APPS = R.string.recapp_recommended_apps;
	public static final int INSTALL = R.string.recapp_install;
	public static final int OPEN = R.string.recapp_open;
	public static final int DOWNLOAD = R.string.recapp_download;
	public static final int DOWNLOADING = R.string.recapp_downloading;
	/**
	 * Texts shown when something fails or is missing.
	 */
	public static final int NO_NETWORK = R.string.recapp_no_network;
	public static final int NO_SDCARD = R.string.recapp_no_sdcard;
	public static final int LOAD_FAILED = R.string.recapp_load_failed;
}
