/*
 * Runs a version check in the background for AppUpdateService. It waits eight seconds, then loads
 * version info through the parent class. On the main thread, a version that needs updating is
 * stored in the service's newVersion field, the update screen is opened and the new-version action
 * is broadcast; any other result stops the service.
 */
package com.elnerel.yxcz.service;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.elnerel.yxcz.commons.MyApplication;
import com.elnerel.yxcz.util.Logger;
import com.elnerel.yxcz.model.Version;
import com.elnerel.yxcz.update.VersionCheckTask;

/**
 * 检测更新
 */
final class AppCheckTask extends VersionCheckTask {
	final AppUpdateService owner;
	
    public AppCheckTask(AppUpdateService service, Context ctx) {
	    super(ctx);
	    this.owner = service;
    }
    @Override
    protected final Version loadVersionInfo(Void... params) {
    	try {
			// The delay comes before the inherited load, so every check takes at least 8 s; an
			// interrupt only logs and the load still runs.
			Thread.sleep(8 * 1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
    	return super.loadVersionInfo(params);
    }
    public final boolean isRunning() {
	    return getStatus() == AsyncTask.Status.RUNNING;
    }
    @Override
    protected final Version doInBackground(Void... params) {
        return loadVersionInfo(params);
    }
    @Override
    protected final void onPostExecute(Version result) {
    	Logger.log("AppUpdateService", "AppCheckTask onPostExecute:" + result);
    	// A null result and an up-to-date result both end the service.
    	if (null != result) {
	        if (result.isNeedUpdate()) {
	            owner.newVersion = result;
	            owner.showUpdateActivity(result);
	            owner.sendBroadcast(new Intent(MyApplication.newVersionAction));
	        } else {
	            owner.stopSelf();
	        }
        } else {
        	owner.stopSelf();
        }
    }
}
