/*
 * Detail screen for one app id taken from the intent. onCreate restores a download id stored in
 * SharedPreferences under that app id and asks DownloadManager whether it is still running, which
 * sets the button to Downloading or Download. It then starts a DetailLoadThread when the network
 * is available and registers a receiver for completed downloads, which onDestroy unregisters.
 * Through DownloadClickListener the button leads to startDownload, which installs an apk already
 * on disk or enqueues its download. It also saves the download id and records the app with
 * RecAppDbHelper so the main list can show it.
 */
package com.vellano.recapp.view;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.vellano.recapp.AppConstants;
import com.vellano.recapp.IdRes;
import com.vellano.recapp.LayoutRes;
import com.vellano.recapp.StringRes;
import com.vellano.recapp.model.AppInfo;
import com.vellano.recapp.net.ApiClient;
import com.vellano.recapp.net.ImageLoader;
import com.vellano.recapp.util.AppInstallChecker;
import com.vellano.recapp.util.RecAppDbHelper;

import java.io.File;

public class RecAppDetailActivity extends Activity{
	
	/**
	 * 0 when the intent carries no "appId" extra.
	 */
	int appId;
	/**
	 * Null until details are set; updateActionButton and startDownload do nothing while it is
	 * null.
	 */
	AppInfo appInfo;
	TextView nameView;
	TextView sizeView;
	TextView versionView;
	ImageView iconView;
	LinearLayout screenshotLayout;
	Button actionButton;
	View loadingView;

	/**
	 * Maps the app id as a string to its DownloadManager id, with 0 meaning no download.
	 */
	SharedPreferences prefs;
	DownloadManager downloadManager;
	
    ImageLoader imageLoader;
    Handler handler=new RecAppDetailHandler(this);
    
    /**
     * True only when the query finds the download in STATUS_RUNNING; an unknown id such as 0, or a
     * pending, paused or finished download, gives false.
     */
    boolean isDownloadRunning(long id) {
    	DownloadManager.Query downloadQuery = new DownloadManager.Query();
    	downloadQuery.setFilterById(id);
		Cursor c = downloadManager.query(downloadQuery);
		if (c.moveToFirst() && 
				c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS))==DownloadManager.STATUS_RUNNING) {
			c.close();
			return true;
		} else {
			c.close();
			return false;
		}		
    }
    
    //show install or open depending on the apk file and the install state
    static void updateActionButton(RecAppDetailActivity activity) {
    	// The Open check runs after the Install check, so an installed app shows Open even while
    	// its apk is still on disk; otherwise the text is left unchanged.
    	if (activity.appInfo != null) {
    		if (AppInstallChecker.isApkDownloaded(activity.appInfo.getPackageName()) && activity.actionButton != null) {
    			activity.actionButton.setText(activity.getString(StringRes.INSTALL));
    		}
    		if (AppInstallChecker.isInstalled(activity, activity.appInfo.getPackageName()) && activity.actionButton != null) {
    			activity.actionButton.setText(activity.getString(StringRes.OPEN));
    		}
    	}
    }
    
    private static boolean isPackageFileName(String name) {
    	return name != null && name.length() > 0
    			&& name.indexOf('/') < 0 && name.indexOf(File.separatorChar) < 0;
    }
    
    //install the apk if it is already there, otherwise enqueue its download
    static void startDownload(RecAppDetailActivity activity) {
    	// The network is checked first, so even an apk already on disk is not installed while
    	// offline.
    	if (!ApiClient.isNetworkAvailable(activity)) {
    		Toast.makeText(activity, StringRes.NO_NETWORK, Toast.LENGTH_SHORT).show();
    	} else if (activity.appInfo != null) {
    		if (!AppInstallChecker.isExternalStorageAvailable()) {
    			Toast.makeText(activity, StringRes.NO_SDCARD, Toast.LENGTH_SHORT).show();
    		} else if (isPackageFileName(activity.appInfo.getPackageName())) {
    			// Only reached for a plain file name, so the path is one file inside DOWNLOAD_DIR.
    			File apkFile = new File(AppConstants.DOWNLOAD_DIR + activity.appInfo.getPackageName() + ".apk");
    			if (apkFile.exists()) {
    				AppInstallChecker.installApk(activity, apkFile);
    			} else {
    				Uri uri = Uri.parse(activity.appInfo.getDownloadUrl());
    				DownloadManager.Request request = new DownloadManager.Request(uri);
    				request.setAllowedOverRoaming(false);
    				// The MIME type is looked up from the URL's file extension.
    				request.setMimeType(MimeTypeMap.getSingleton()
    						.getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(activity.appInfo.getDownloadUrl())));
    				request.setShowRunningNotification(true);
    				request.setVisibleInDownloadsUi(true);
    				File downloadDir = new File(AppConstants.DOWNLOAD_DIR);
    				// The directory is created before enqueueing so the download has somewhere to
    				// go.
    				if (!downloadDir.exists()) {
    					downloadDir.mkdirs();
    				}
    				request.setDestinationInExternalPublicDir(AppConstants.DOWNLOAD_PUBLIC_DIR,
    						activity.appInfo.getPackageName() + ".apk");
    				request.setTitle(activity.appInfo.getName());
    				long downloadId = activity.downloadManager.enqueue(request);
    				// Stored under the app id so a reopened detail screen can find the download
    				// with isDownloadRunning; commit writes it synchronously.
    				activity.prefs.edit().putLong(String.valueOf(activity.appId), downloadId).commit();
    				RecAppDbHelper dbHelper = new RecAppDbHelper(activity);
    				// saveApp returns false for a package already in the table; that result is not
    				// used here.
    				dbHelper.saveApp(activity.appInfo);
    				dbHelper.close();
    				activity.actionButton.setText(activity.getResources().getString(StringRes.DOWNLOADING));
    			}
    		}
    	}
    }
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.DETAIL_ACTIVITY);
		
		imageLoader = new ImageLoader();
		// Must be read before the preference lookup below, which is keyed by this id.
		appId = getIntent().getIntExtra("appId", 0);
		
		prefs = getSharedPreferences("recapp_sp", MODE_PRIVATE);
		long downloadid = 0;
		// getLong also defaults to 0, so a missing key and this check give the same result.
		if (prefs.contains(String.valueOf(appId))) {
			downloadid = prefs.getLong(String.valueOf(appId), 0);
		}
		
		downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
		
		iconView = (ImageView) findViewById(IdRes.DETAIL_ICON);
		nameView = (TextView) findViewById(IdRes.DETAIL_NAME);
		sizeView = (TextView) findViewById(IdRes.DETAIL_SIZE);
		versionView = (TextView) findViewById(IdRes.DETAIL_VERSION);
		loadingView = findViewById(IdRes.DETAIL_LOADING);
		loadingView.setVisibility(View.VISIBLE);
		screenshotLayout = (LinearLayout) findViewById(IdRes.DETAIL_SCREENSHOTS);
		
		actionButton = (Button) findViewById(IdRes.DETAIL_ACTION_BUTTON);
		actionButton.setOnClickListener(new DownloadClickListener(this));
		
		findViewById(IdRes.DETAIL_BACK).setOnTouchListener(new FinishOnTouchListener(this));
		
		//update download/install status
		if (isDownloadRunning(downloadid)) {
			//downloading
			actionButton.setText(getResources().getString(StringRes.DOWNLOADING));
		} else {
			// Any download that is not running, including a finished one, has its stored id reset
			// to 0, so it is not checked again on the next visit.
			actionButton.setText(getResources().getString(StringRes.DOWNLOAD));
			//reset the stored download id
			prefs.edit().putLong(String.valueOf(appId), 0L).commit();
		}
		
		if (!ApiClient.isNetworkAvailable(this)) {
			Toast.makeText(this, StringRes.NO_NETWORK, Toast.LENGTH_SHORT).show();
		} else {
			new DetailLoadThread(this).start();
		}
		
		completeReceiver = new DownloadCompleteReceiver(this);
		IntentFilter downloadCompleteFilter = new IntentFilter();
		downloadCompleteFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
		// Highest priority, so this receiver is among the first ordered receivers of the
		// completion broadcast.
		downloadCompleteFilter.setPriority(Integer.MAX_VALUE);
		registerReceiver(completeReceiver, downloadCompleteFilter);
	}
	
	/**
	 * Stays null until onCreate registers it, so onDestroy unregisters only after a registration.
	 */
	private DownloadCompleteReceiver completeReceiver;
	
	@Override
	protected void onDestroy() {
		if (completeReceiver != null) {
			unregisterReceiver(completeReceiver);
		}
		super.onDestroy();
	}
}
