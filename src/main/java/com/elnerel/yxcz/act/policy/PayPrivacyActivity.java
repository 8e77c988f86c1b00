/*
 * Shows the bundled pay-agreement HTML page from the app's assets in a WebView under a fixed
 * title. It sets no page client and no back-key handling.
 */
package com.elnerel.yxcz.act.policy;

import android.os.Bundle;
import android.webkit.WebView;

import com.elnerel.yxcz.R;
import com.elnerel.yxcz.commons.AbstractActivity;

public class PayPrivacyActivity extends AbstractActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
        setTitleText("协议");

        WebView webView = (WebView) findViewById(R.id.webView);
        webView.loadUrl("file:///android_asset/html/yxcz_pay_policy.html");
    }

}
