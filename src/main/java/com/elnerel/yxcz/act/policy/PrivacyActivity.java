/*
 * Shows the bundled privacy-policy page in a WebView. Its client, PrivacyPageClient, writes the
 * package-private firstLoad, homeUrl and currentUrl fields as pages finish loading.
 */
package com.elnerel.yxcz.act.policy;

import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.elnerel.yxcz.R;
import com.elnerel.yxcz.commons.AbstractActivity;

public class PrivacyActivity extends AbstractActivity {
	private WebView webView;
	String currentUrl;
	String homeUrl;
	boolean firstLoad;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_agreement);
		setTitleText("协议");
		hideRightNav();

		firstLoad = true;
		webView = (WebView) findViewById(R.id.webView);
		webView.setWebViewClient(new PrivacyPageClient(this));
		webView.loadUrl("file:///android_asset/html/yxcz_policy.html");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back key returns to the first loaded page instead of leaving
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			// homeUrl is null until the first page finishes, and the check fails once home is
			// showing again. In both cases the key falls through and the activity closes normally.
			if (homeUrl != null && !homeUrl.equals(currentUrl)) {
				webView.loadUrl(homeUrl);
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

}
