/*
 * Default Chrome client for the MAS payment web view, holding only the activity reference.
 */
package com.elnerel.yxcz.act.order;

import android.webkit.WebChromeClient;

final class MasPayChromeClient extends WebChromeClient {
	final MasPayActivity activity;

	MasPayChromeClient(final MasPayActivity activity) {
		super();
		this.activity = activity;
	}
}
