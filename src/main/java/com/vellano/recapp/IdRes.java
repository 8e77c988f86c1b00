/*
 * Gathers, under short names, the view ids of the recapp screens from the app's R class. The
 * values are fixed when the app is built, so each id must exist in the app's resources.
 */
package com.vellano.recapp;

import com.elnerel.yxcz.R;

public final class IdRes {
	/**
	 * Ids on the main screen.
	 */
	public static final int MAIN_LIST = R.id.main_list;
	public static final int MAIN_LOADING = R.id.main_loading;
	public static final int MAIN_BACK = R.id.main_back;
	/**
	 * Ids inside one list row.
	 */
	public static final int ITEM_ICON = R.id.item_icon;
	public static final int ITEM_NAME = R.id.item_name;
	public static final int ITEM_ARROW = R.id.item_arrow;
	public static final int ITEM_BUTTON = R.id.item_button;
	/**
	 * Ids on the detail screen.
	 */
	public static final int DETAIL_ICON = R.id.detail_icon;
	public static final int DETAIL_NAME = R.id.detail_name;
	public static final int DETAIL_SIZE = R.id.detail_size;
	public static final int DETAIL_VERSION = R.id.detail_version;
	public static final int DETAIL_LOADING = R.id.detail_loading;
	public static final int DETAIL_SCREENSHOTS = R.id.detail_screenshots;
	public static final int DETAIL_ACTION_BUTTON = R.id.detail_action_button;
	public static final int DETAIL_BACK = R.id.detail_back;
}
