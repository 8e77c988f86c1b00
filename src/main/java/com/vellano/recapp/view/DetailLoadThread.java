/*
 * Background thread that requests app details with request type "102" for the activity's appId. It
 * stores the parsed result in appInfo, then sends message 1 to the activity handler so the views
 * are filled on the main thread.
 */
package com.vellano.recapp.view;

import android.os.Build;

import com.vellano.recapp.model.ChannelConfig;
import com.vellano.recapp.net.ApiClient;
import com.vellano.recapp.net.AppListParser;

final class DetailLoadThread extends Thread {
    final RecAppDetailActivity activity;

    DetailLoadThread(RecAppDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void run() {
        // The body carries the app id, OS release and channel URI, with LastModified sent empty.
        String postData = "{'AppSoftId': '" + this.activity.appId
                + "', 'PlatformName': 'Android' ,'FirmwareVersion': '"
                + Build.VERSION.RELEASE + "','ChannelUri': '"
                + ChannelConfig.getInstance().getUri() + "','LastModified':''}";
        String result = ApiClient.request("102", postData);
        this.activity.appInfo = AppListParser.parseAppDetail(result);
        // The message is sent only after appInfo is assigned, so RecAppDetailHandler reads the
        // parsed result.
        this.activity.handler.sendEmptyMessage(1);
    }
}
