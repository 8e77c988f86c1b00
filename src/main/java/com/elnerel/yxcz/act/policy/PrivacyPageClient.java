/*
 * Logs each page event of the privacy WebView and keeps PrivacyActivity's navigation state. The
 * first finished URL becomes homeUrl, and every finished URL becomes currentUrl.
 */
package com.elnerel.yxcz.act.policy;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.elnerel.yxcz.util.Logger;

final class PrivacyPageClient extends WebViewClient {
    final PrivacyActivity activity;

    PrivacyPageClient(PrivacyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        Logger.debug(this.activity.className, "onPageFinished url:" + url);
        // firstLoad is set true only in onCreate, before loading, and is cleared here. Later
        // pages, including the home page reloaded by the back key, never replace homeUrl.
        if (this.activity.firstLoad) {
            this.activity.homeUrl = url;
            this.activity.firstLoad = false;
        }
        this.activity.currentUrl = url;
        super.onPageFinished(view, url);
    }

    @Override
    public final void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        Logger.debug(this.activity.className, "onPageStarted url:" + url);
        super.onPageStarted(webView, url, bitmap);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
        Logger.debug(this.activity.className, "shouldOverrideUrlLoading url:" + url);
        return super.shouldOverrideUrlLoading(webView, url);
    }
}
