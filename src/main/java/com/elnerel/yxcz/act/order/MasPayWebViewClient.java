/*
 * Logs the MAS payment page's navigation. As each page finishes, it closes the loading dialog once
 * and decides whether leaving should show the order result.
 */
package com.elnerel.yxcz.act.order;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.elnerel.yxcz.util.Logger;

final class MasPayWebViewClient extends WebViewClient {
	final MasPayActivity activity;

	MasPayWebViewClient(final MasPayActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		Logger.debug(activity.className, "shouldOverrideUrlLoading url:" + url);
		// Defers to WebViewClient, so the web view loads the URL itself.
		return super.shouldOverrideUrlLoading(view, url);
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		Logger.debug(activity.className, "onPageStarted url:" + url);
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		Logger.debug(activity.className, "onPageFinished url:" + url);

		// While loading, the first finished page other than mas-form-test.html closes the dialog
		// and clears loading, so later pages leave both alone
		if (activity.loading) {
			if (!url.contains("mas-form-test.html")) {
				activity.dismissLoadingDialog();
				MasPayActivity.clearLoading(activity);
			}
		}
		// This is re-evaluated on every finished page, so the last page decides. It is true on the
		// activity's own pageUrl or a mobile success fragment, and false elsewhere.
		if ((url.startsWith(activity.pageUrl))
				|| (url.contains("page=mobile#success"))) {
			activity.showResultOnBack = true;
		} else {
			activity.showResultOnBack = false;
		}
		super.onPageFinished(view, url);
	}
}
