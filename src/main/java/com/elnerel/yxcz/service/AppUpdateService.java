/*
 * Checks for and downloads app updates as a started and bound service. onStartCommand picks the
 * path: with no version in the intent it runs an AppCheckTask, which on finding a newer version
 * fills newVersion and opens AppUpdateActivity; with a version it starts an ApkDownloadTask on
 * that version's URL. onCreate must run before these, because it creates both tasks that
 * onStartCommand, doAppUpdate and onDestroy test with isRunning. onDestroy cancels whichever task
 * is still running.
 */
package com.elnerel.yxcz.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.IBinder;

import com.elnerel.yxcz.R;
import com.elnerel.yxcz.act.setting.AppUpdateActivity;
import com.elnerel.yxcz.commons.MyApplication;
import com.elnerel.yxcz.util.DeviceInfo;
import com.elnerel.yxcz.util.Logger;
import com.elnerel.yxcz.model.Version;

/**
 * 检测更新和下载；判断是否有更新时，跳转到AppUpdateActivity；当有新版本时，直接跳转到新版本地址下载并安装
 * ClassName:AppUpdateService  
 */
public class AppUpdateService extends Service {

    private final String tag = "AppUpdateService";

    private String apkInfoUrl;

    private int versionCode;

    private final IBinder binder = new AppUpdateBinder(this);

    private AppCheckTask checkTask;
    private ApkDownloadTask downloadTask;
    /**
     * Set by onStartCommand from the intent, or by AppCheckTask when its check finds an update;
     * doAppUpdate reads its URL.
     */
    Version newVersion;

    /** 是否有新版本 */
    boolean hasVersion;

    /** 安装下载好的apk */
    void installApk(Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The APK MIME type makes the system route the URI to the package installer.
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // A service has no task of its own, so starting an activity from it needs
        // FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /** 在通知栏显示消息 */
    void showNotification(String msg) {
        NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = new Notification(R.drawable.ic_launcher, "", System.currentTimeMillis());
        n.flags = Notification.FLAG_AUTO_CANCEL;
        PendingIntent pi = PendingIntent.getActivity(this, 0, new Intent(), PendingIntent.FLAG_CANCEL_CURRENT);
        n.flags |= Notification.FLAG_AUTO_CANCEL;
        n.setLatestEventInfo(this, getResources().getString(R.string.app_name), msg, pi);
        // Id 0 means each new message replaces the last one, and cancelNotification removes it
        // with the same id.
        nm.notify(0, n);
    }

    /** 取消通知栏消息 */
    void cancelNotification() {
        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(0);
    }

    /** 跳转到更新页面 */
    void showUpdateActivity(Version version) {
        Intent sendIntent = new Intent(this, AppUpdateActivity.class);
        sendIntent.putExtra("version", version);
        sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        sendIntent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        startActivity(sendIntent);
    }

	/**
	 * 执行自动更新操作
	 * 
	 */
	public final void doAppUpdate(){
		Logger.log(tag, "doAppUpdate " + newVersion);
		// A download already in progress turns a repeated request into a no-op.
		if (!downloadTask.isRunning()) {
			// An AsyncTask runs only once: each download takes a new task.
			downloadTask = new ApkDownloadTask(AppUpdateService.this);
			downloadTask.execute(newVersion.getUrl());
		}
	}



	@Override
	public IBinder onBind(Intent arg0) {
		return binder;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Logger.log(tag, "onCreate-----");
		checkTask = new AppCheckTask(AppUpdateService.this, this);
		downloadTask = new ApkDownloadTask(AppUpdateService.this);
		versionCode = DeviceInfo.getVersionCode();
        apkInfoUrl = ((MyApplication)this.getApplication()).getConfig().getApkInfoUrl();
	}
	
	@Override
	public void onDestroy() {
		Logger.log(tag, "onDestroy-----");
        // cancel(true) interrupts the background thread, and a cancelled AsyncTask gets
        // onCancelled instead of onPostExecute. The task therefore no longer calls back into the
        // destroyed service.
        if (checkTask.isRunning()) {
            checkTask.cancel(true);
        }
        if (downloadTask.isRunning()) {
            downloadTask.cancel(true);
        }
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		
		// A sticky restart delivers no intent: then the version is checked again.
		newVersion = intent == null ? null : (Version)intent.getSerializableExtra("version");
		// hasVersion records which of the two paths this start took.
		if(null == newVersion){ // 没有新版本号，先检测新版本
			hasVersion = false;
			if (!checkTask.isRunning()) {
				// On its own thread: the check first waits 8 s, and AsyncTask.execute would hold
				// every other task of the app (the requests) back for that long.
				checkTask = new AppCheckTask(AppUpdateService.this, this);
				checkTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			}
		}else { // 获取新版本
			hasVersion = true;
			doAppUpdate();
		}
		return super.onStartCommand(intent, flags, startId);
	}

}
