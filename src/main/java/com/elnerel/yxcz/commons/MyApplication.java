/*
 * Holds process-wide state and services and tracks open activities. onCreate finds the current
 * process name by matching its pid among the running processes. In the main process it then builds
 * the request proxy, data cache, database and download manager, starts background services and
 * listens for the new-version broadcast. The static helpers read the shared DataCache, so they
 * need onCreate to have run in the main process. Activities are held through weak references, so
 * the list does not keep them alive.
 */
package com.elnerel.yxcz.commons;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;

import com.elnerel.yxcz.model.ClientIdentity;
import com.elnerel.yxcz.model.DataCache;
import com.elnerel.yxcz.model.NamedFlag;
import com.elnerel.yxcz.database.Database;
import com.elnerel.yxcz.download.DownloadManager;
import com.elnerel.yxcz.http.HttpClientSingleton;
import com.elnerel.yxcz.http.RequestProxy;
import com.elnerel.yxcz.util.AppConfig;
import com.elnerel.yxcz.util.DateUtil;
import com.elnerel.yxcz.util.DeviceInfo;
import com.elnerel.yxcz.util.Logger;
import com.elnerel.yxcz.util.Prefs;
import com.elnerel.yxcz.util.crypto.RandomUtil;
import com.elnerel.yxcz.util.crypto.RsaUtil;
import com.elnerel.yxcz.service.AppUpdateService;
import com.elnerel.yxcz.service.ClearService;
import com.elnerel.yxcz.service.LoggerService;
import com.elnerel.yxcz.service.NewsService;
import com.elnerel.yxcz.service.PushService;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Application-wide state. Most fields are set up only in the main process, whose process name
 * equals the package name. Other processes get instance, but dataCache, requestProxy, database and
 * downloadManager stay null there.
 */
public class MyApplication extends Application {
	/**
	 * Copied from the app config in onCreate of the main process; it stays null in other
	 * processes.
	 */
	public static String hostUrl;
	private final String TAG = "MyApplication";
	public static String newVersionAction = "com.elnerel.yxcz.action.new_version";
	/**
	 * Holds WeakReference entries added by addActivity. Entries whose activity was collected stay
	 * in the list, and readers skip them.
	 */
	private List activities = new ArrayList();
	private boolean walletActivated;
	private NamedFlag listener;
	private DownloadManager downloadManager;
	boolean updateAvailable;
	private Database database;
	private boolean pushRunning;
	private String processName;
	private RequestProxy requestProxy;
	private AppConfig config;
	private static DataCache dataCache;
	/**
	 * Created with the instance but registered only in the main process in onCreate, and
	 * unregistered there in onTerminate.
	 */
	private BroadcastReceiver updateReceiver = new UpdateReceiver(this);
	/**
	 * Set in onCreate of every process, so it is null only before onCreate runs.
	 */
	public static MyApplication instance = null;
	public static MyApplication getInstance() {
		return instance;
	}

	public static Resources appResources() {
		return instance.getApplicationContext().getResources();
	}
	
	public static ClientIdentity getCache(){
		// A missing entry gives a fresh empty ClientIdentity that is not stored back, so changes
		// to it stay out of the cache unless the caller puts it there.
		ClientIdentity cache = (ClientIdentity) dataCache.getValue("DATACACHE_KEYCAHCE");
		if(cache == null) {
			cache = new ClientIdentity();
		}
		return cache;
	}
	public static DataCache getDataCache(){
		return dataCache;
	}
	
	
	/**
	 * 以Tel作key 获取 Ticket的值
	 * @return
	 */
	public static String getTicket(){
		// The stored TICKET preference is decrypted with a key built from the subscriber id fitted
		// to 24 characters.
		String key = ClientIdentity.fitTo24Chars(DeviceInfo.getSubscriberId());
		String value = Prefs.getString("TICKET", null);
		return RsaUtil.decrypt(value, key);
	}
	
	public static Bundle buildRequestParams(){
		Bundle params = new Bundle();
		// Six random characters come before the server time, so ids made at the same server time
		// differ unless the random part repeats by chance.
		String appReqId= RandomUtil.randomString(6)+ DateUtil.getServerTime();
		String userAgent = (String) dataCache.getValue("DATACACHE_USER_AGENT");
		// The user agent is built from device info once and cached, and later calls reuse it.
		if(userAgent==null){
			userAgent = DeviceInfo.getDeviceInfo();
			dataCache.put("DATACACHE_USER_AGENT",userAgent);	
		}
		params.putString("user_agent", userAgent);
		params.putString("app_request_id", appReqId);
		// AUTH is the cached token, which is null until one is stored; Bundle accepts a null
		// string.
		params.putString("AUTH", (String) dataCache.getValue("DATACACHE_TOKEN"));
		params.putString("app_device_id",dataCache.getImei());
		
		return params;
	}

	public final void addActivity(final Activity activity) {
		// Duplicates are not checked, so adding the same activity twice gives two entries.
		activities.add(new WeakReference(activity));
	}

	public final void setListener(final NamedFlag l) {
		listener = l;
	}

	public final void setWalletActivated(final boolean activated) {
		walletActivated = activated;
	}

	public final void removeActivity(final Activity activity) {
		for (int i = 0; i < activities.size(); i++) {
			WeakReference ref = (WeakReference) activities.get(i);
			// Only the first live match is removed before the loop stops, and cleared references
			// are left in place.
			if (ref.get() != null && activity == ref.get()) {
				activities.remove(ref);
				break;
			}
		}
	}

	/**
	 * The logged-in user; getUserId() is null before login.
	 */
	public final DataCache getUserInfo() {
		return dataCache;
	}

	/**
	 * Game accounts of earlier successful orders, per user and game.
	 */
	public final Database getAccountHistory() {
		return database;
	}

	public final NamedFlag getListener() {
		return listener;
	}

	public final void stopPush() {
		pushRunning = false;
		sendBroadcast(new Intent(PushService.ACTION_MAIN_UNACTIVE));
	}

	public final DownloadManager getDownloadManager() {
		return downloadManager;
	}

	public final boolean isWalletActivated() {
		return walletActivated;
	}

	public final boolean isUpdateAvailable() {
		return updateAvailable;
	}

	public final boolean isPushRunning() {
		return pushRunning;
	}

	public final void startPush() {
		pushRunning = true;
	}

	public final AppConfig getConfig() {
		// Loaded on the first call, which in the main process happens in onCreate before hostUrl
		// is read.
		if (config == null) {
			config = AppConfig.getInstance(this);
		}
		return config;
	}

	public final RequestProxy getRequestProxy() {
		return requestProxy;
	}
	
	public final void stopPushService() {
		stopService(new Intent(this, PushService.class));
	}

	@Override
	public void onCreate() {
		super.onCreate();
		final ActivityManager am = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
		final List<ActivityManager.RunningAppProcessInfo> procInfos = am.getRunningAppProcesses();
		// The name stays empty if the process list is null or has no entry for this pid, and then
		// the main-process set-up is skipped.
		String procName = "";
		if (procInfos != null) {
			final int myPid = android.os.Process.myPid();
			for (final ActivityManager.RunningAppProcessInfo info : procInfos) {
				if (myPid == info.pid) {
					procName = info.processName;
					break;
				}
			}
		}
		processName = procName;
		Logger.debug(TAG, "onCreate-------" + processName);
		instance = this;
		// only the main process sets up the application state
		if (processName.equalsIgnoreCase(getPackageName())) {
			requestProxy = new RequestProxy();
			dataCache = new DataCache();
			hostUrl = getConfig().getHostUrl();
			database = Database.getInstance();
			database.init(this);
			downloadManager = DownloadManager.getInstance(this);
			Logger.setDebug(getConfig().isDebug());
			pushRunning = false;
			NewsService.scheduleNextRun(this);
			startService(new Intent(this, ClearService.class));
			startService(new Intent(this, LoggerService.class));
			startService(new Intent(this, AppUpdateService.class));
			IntentFilter filter = new IntentFilter();
			filter.addAction(newVersionAction);
			registerReceiver(updateReceiver, filter);
		}
	}

	@Override
	public void onTerminate() {
		Logger.debug(TAG, "onTerminate-------" + processName);
		// Uses the same process check as onCreate, so only the process that set these up releases
		// them.
		if (processName.equalsIgnoreCase(getPackageName())) {
			HttpClientSingleton.getInstance().shutdown();
			downloadManager.release();
			unregisterReceiver(updateReceiver);
		}
		super.onTerminate();
	}

	public final void printActivityInfo() {

		// Besides logging, it clears the shared DataCache and stops push before walking the
		// activity list.
		getDataCache().clear();
		stopPush();
		Logger.debug(TAG, "printActivityInfo start-------");
		for (int i = 0; i < activities.size(); i++) {
			Activity activity = (Activity) ((WeakReference) activities.get(i)).get();
			if (activity != null) {
				final String tag = activity.getClass().getSimpleName();
				// An activity that is finishing but still referenced is logged as a warning.
				if (activity.isFinishing()) {
					Logger.warn(TAG, tag + " has destroyed but still on stack!");
				} else {
					Logger.debug(TAG, tag + " has not destroyed");
				}
			}
		}
		Logger.debug(TAG, "printActivityInfo end---------");
	}

	public final void exitApp() {
		for (int i = 0; i < activities.size(); i++) {
			Activity activity = (Activity) ((WeakReference) activities.get(i)).get();
			if (activity != null) {
				activity.finish();
			}
		}
		// Ends the process right after asking each live activity to finish, without waiting for
		// them to close.
		System.exit(0);
	}
}
