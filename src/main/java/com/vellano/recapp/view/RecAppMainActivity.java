/*
 * Main screen that shows "My apps" above "Recommended" in one CompositeAdapter. "My apps" holds
 * apps recorded in the database whose apk is in DOWNLOAD_DIR or which are installed; the
 * recommended list starts empty and MainLoadThread loads it. onCreate stores the ChannelUri and
 * ProductId extras in ChannelConfig, registers a download-complete receiver, builds the list and
 * starts loading. Each onStart recomputes the install status of "My apps", and if markForReload
 * has set needsReload it rebuilds the list and loads again. onDestroy unregisters the receiver,
 * interrupts the load thread and clears the handler.
 */
package com.vellano.recapp.view;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.vellano.recapp.AppConstants;
import com.vellano.recapp.IdRes;
import com.vellano.recapp.LayoutRes;
import com.vellano.recapp.StringRes;
import com.vellano.recapp.model.AppInfo;
import com.vellano.recapp.model.ChannelConfig;
import com.vellano.recapp.net.ApiClient;
import com.vellano.recapp.util.AppInstallChecker;
import com.vellano.recapp.util.RecAppDbHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

public class RecAppMainActivity extends Activity{
	
	CompositeAdapter listAdapter;
	private AppListAdapter myAppAdapter;
	private AppListAdapter recommendedAdapter;
	ListView listView;	
	View loadingView;
	ArrayList<AppInfo> myAppList;
	ArrayList<AppInfo> recommendedList;
	private MainDownloadReceiver downloadReceiver;
	private View backButton;
	/**
	 * Holds the most recently started load thread so onDestroy can interrupt it.
	 */
	private Thread loadThread;
	
	Handler handler;
	
	//when set, the list is rebuilt and reloaded on the next start
	boolean needsReload=false;
	
	/**
	 * Builds a new adapter each call, so a rebuild drops old recommended entries; "My apps" is
	 * read from the database and disk right here.
	 */
	private void setupList() {
		loadingView.setVisibility(View.VISIBLE);
		listView = (ListView) findViewById(IdRes.MAIN_LIST);
		listAdapter = new CompositeAdapter(this);
		myAppAdapter = new AppListAdapter(this,loadMyAppList());
		listAdapter.addSection(getResources().getString(StringRes.MY_APPS), myAppAdapter);
		recommendedList = new ArrayList();
		recommendedAdapter = new AppListAdapter(this,recommendedList);
		listAdapter.addSection(getResources().getString(StringRes.RECOMMENDED_APPS), recommendedAdapter);
		listView.setAdapter(listAdapter);
	}
	
	static void markForReload(RecAppMainActivity activity) {
		activity.needsReload = true;
	}
	
	/**
	 * Compares with equals on each element, so a null value never matches.
	 */
	private static boolean containsString(String value, ArrayList list) {
		Iterator i = list.iterator();
		while (i.hasNext()) {
			String item = (String) i.next();
			if (item.equals(value)) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Without a network only a toast is shown and the recommended section stays empty.
	 */
	private void startLoad() {
		if (!ApiClient.isNetworkAvailable(this)) {
			Toast.makeText(this, StringRes.NO_NETWORK, Toast.LENGTH_SHORT).show();
		} else {
			loadThread = new MainLoadThread(this);
			loadThread.start();
		}
		
	}
	
	/**
	 * Returns null when external storage is unavailable. Otherwise it returns the package names of
	 * the files in DOWNLOAD_DIR that PackageManager can read as an apk; it skips other files.
	 */
	private ArrayList listDownloadedPackages() {		
		ArrayList result = null;
		if (!AppInstallChecker.isExternalStorageAvailable()) {			
			Toast.makeText(this, StringRes.NO_SDCARD, Toast.LENGTH_SHORT).show();
		} else {
			result = new ArrayList();
			File dir=new File(AppConstants.DOWNLOAD_DIR);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			File[] entries = dir.listFiles();
			
			for (File entry : entries) {
				String filePath = entry.getAbsolutePath();
				PackageInfo info = getPackageManager().getPackageArchiveInfo(filePath, PackageManager.GET_ACTIVITIES);
				if (info!=null) {
					result.add(info.applicationInfo.packageName);
				}
			}
		}
		return result;
	}
	
	/**
	 * With no external storage this returns an empty list without reading the database, even for
	 * installed apps.
	 */
	private ArrayList loadMyAppList() {
		RecAppDbHelper dbHelper = new RecAppDbHelper(this);
		myAppList = new ArrayList();
		
		//list the downloaded packages
		ArrayList downloadedList = listDownloadedPackages();
		
		if (downloadedList!=null) {
			//check downloaded and installed packages against db
			Cursor c = dbHelper.getWritableDatabase().query("recapp_list", null, null, null, null, null, null);
			if (c!=null) {
				if (c.getCount()>0) {
					c.moveToFirst();
					while (!c.isAfterLast()) {
						String packageName = c.getString(c.getColumnIndexOrThrow("packagename"));
						// A row is shown when its apk is downloaded or its package is installed;
						// rows matching neither are skipped but stay in the table.
						if (containsString(packageName,downloadedList)
								|| AppInstallChecker.isInstalled(this, packageName))
						{
							AppInfo app = new AppInfo();
							app.setName(c.getString(c.getColumnIndexOrThrow("name")));
							app.setIconUrl(c.getString(c.getColumnIndexOrThrow("iconurl")));
							app.setPackageName(packageName);
							app.setAppId(c.getInt(c.getColumnIndexOrThrow("appid")));
							//determine install status
							if (!AppInstallChecker.isInstalled(this, packageName)) {
								// A downloaded but not installed app gets 1, shown as Install; an
								// installed app gets 2, shown as Open.
								app.setInstallStatus(1);
							} else {
								app.setInstallStatus(2);
							}
							myAppList.add(app);
						}
						c.moveToNext();
					}
				}
				c.close();
				dbHelper.close();
			}			
		}
		return myAppList;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.MAIN_ACTIVITY);
		
		//fetch channeluri and productid
		Intent intent = getIntent();
		String channelUri = intent.getStringExtra("ChannelUri");
		String productId = intent.getStringExtra("ProductId");
		// The extras may be null when the launching intent lacks them; they are stored as they
		// are.
		ChannelConfig.getInstance().setChannelUri(channelUri);
		ChannelConfig.getInstance().setProductId(productId);
		loadingView = findViewById(IdRes.MAIN_LOADING);

		backButton = findViewById(IdRes.MAIN_BACK);
		backButton.setOnTouchListener(new MainFinishOnTouchListener(this));
		
		//handler
		handler = new MainRefreshHandler(this);
		
		//set up broadcast receiver
		downloadReceiver = new MainDownloadReceiver(this);
		
		IntentFilter downloadCompleteFilter = new IntentFilter();
		downloadCompleteFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
		// Highest priority, so this receiver is among the first ordered receivers of the
		// broadcast.
		downloadCompleteFilter.setPriority(Integer.MAX_VALUE);
		
		registerReceiver(downloadReceiver, downloadCompleteFilter);
		
		setupList();
		// The list is set up before loading starts, so the recommended adapter exists when the
		// load begins.
		startLoad();
	}
	
	@Override
	protected void onDestroy() {
		if (downloadReceiver != null) {
			unregisterReceiver(downloadReceiver);
		}
		if (loadThread !=null) {
			loadThread.interrupt();
		}
		handler = null;
		super.onDestroy();
	}
	
	
	@Override
	protected void onStart() {
		super.onStart();
		
		//refresh installation status when activity is back to foreground
		if (myAppList != null && myAppList.size() > 0) {
			// Recomputed on every return to the foreground, because the user may have installed or
			// removed an app meanwhile; only existing entries are updated.
			Iterator i = myAppList.iterator();
			while(i.hasNext()) {
				AppInfo app = (AppInfo) i.next();
				if (!AppInstallChecker.isInstalled(this, app.getPackageName())) {
					app.setInstallStatus(1);
				} else {
					app.setInstallStatus(2);	
				}
			}
			listAdapter.notifyDataSetChanged();
		}
		//refresh app library when flag is set
		if (needsReload) {
			// Cleared before reloading, so one markForReload call causes one rebuild.
			needsReload = false;
			setupList();
			startLoad();
		} 
	}
}
