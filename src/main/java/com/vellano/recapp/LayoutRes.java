/*
 * Names the layout resources of the recapp screens, list rows and section headers, taken from the
 * app's R class.
 */
package com.vellano.recapp;

import com.elnerel.yxcz.R;

public final class LayoutRes {
	public static final int MAIN_ACTIVITY = R.layout.recapp_main_activity;
	public static final int APP_LIST_ITEM = R.layout.recapp_app_list_item;
	public static final int SECTION_HEADER = R.layout.recapp_section_header;
	public static final int DETAIL_ACTIVITY = R.layout.recapp_detail_activity;
}
