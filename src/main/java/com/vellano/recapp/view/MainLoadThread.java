package com.vellano.recapp.view;

import android.os.Build;

import com.vellano.recapp.model.AppInfo;
import com.vellano.recapp.model.ChannelConfig;
import com.vellano.recapp.net.ApiClient;
import com.vellano.recapp.net.AppListParser;
import com.vellano.recapp.util.AppInstallChecker;
import com.vellano.recapp.util.RecAppDbHelper;

import java.util.ArrayList;

final class MainLoadThread extends Thread {
    final RecAppMainActivity activity;

    MainLoadThread(RecAppMainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void run() {
        String postData = "{'AppLastModified': '', 'AdsLastModified': '', 'PlatformName': 'Android' ,'FirmwareVersion': '" + Build.VERSION.RELEASE + "','ChannelUri': '" + ChannelConfig.getInstance().getUri() + "'}";
        String result = ApiClient.request("1", postData);
        final ArrayList<AppInfo> list = AppListParser.parseAppList(result);
        // The lists the adapter shows are changed on the main thread only.
        this.activity.runOnUiThread(new Runnable() {
            public void run() {
                sortApps(list);
            }
        });
    }

    private void sortApps(ArrayList<AppInfo> list) {
        // An app goes into myAppList if it is installed or pending and the database save succeeds.
        // Otherwise it goes into recommendedList.
        for (AppInfo appInfo : list) {
            if (AppInstallChecker.isInstalled(this.activity,
                    appInfo.getPackageName())
                    || AppInstallChecker.isApkDownloaded(appInfo.getPackageName())) {
                RecAppDbHelper dbHelper = new RecAppDbHelper(activity);
                if (dbHelper.saveApp(appInfo)) {
                    if (AppInstallChecker.isInstalled(activity,
                            appInfo.getPackageName())) {
                        // State 2 means installed; state 1 means pending but not installed.
                        appInfo.setInstallStatus(2);
                    } else {
                        appInfo.setInstallStatus(1);
                    }
                    dbHelper.close();
                    this.activity.myAppList.add(appInfo);
                    // Skips the recommendedList step, so an app saved here never ends up in both lists.
                    continue;
                } else {
                    dbHelper.close();
                }
            }
            if (this.activity.myAppList.size() > 0) {
                boolean alreadyListed = false;
                // alreadyListed becomes true when myAppList already has an entry with the same id and
                // package name. Such apps stay out of recommendedList.
                for (AppInfo myApp : this.activity.myAppList) {
                    if ((appInfo.getAppId() == myApp.getAppId())
                            && appInfo.getPackageName().equals(
                                    myApp.getPackageName())) {
                        alreadyListed = true;
                    }
                }
                if (!alreadyListed) {
                    activity.recommendedList.add(appInfo);
                }
            } else {
                this.activity.recommendedList.add(appInfo);
            }
        }
        // While the handler is still null, no refresh message is sent.
        if (this.activity.handler != null) {
            this.activity.handler.sendEmptyMessage(1);
        }
    }
}
