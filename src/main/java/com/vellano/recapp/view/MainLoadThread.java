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
        // An app goes into recList if it is installed or pending and the database save succeeds.
        // Otherwise it goes into localList.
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
                    this.activity.recList.add(appInfo);
                    // Skips the localList step, so an app saved here never ends up in both lists.
                    continue;
                } else {
                    dbHelper.close();
                }
            }
            if (this.activity.recList.size() > 0) {
                boolean alreadyListed = false;
                // alreadyListed becomes true when recList already has an entry with the same id and
                // package name. Such apps stay out of localList.
                for (AppInfo recApp : this.activity.recList) {
                    if ((appInfo.getAppId() == recApp.getAppId())
                            && appInfo.getPackageName().equals(
                                    recApp.getPackageName())) {
                        alreadyListed = true;
                    }
                }
                if (!alreadyListed) {
                    activity.localList.add(appInfo);
                }
            } else {
                this.activity.localList.add(appInfo);
            }
        }
        // While the handler is still null, no refresh message is sent.
        if (this.activity.handler != null) {
            this.activity.handler.sendEmptyMessage(1);
        }
    }
}
