/*
 * Binder returned to bound clients so they can reach the running AppUpdateService instance
 * directly.
 */
package com.elnerel.yxcz.service;

import android.os.Binder;

public final class AppUpdateBinder extends Binder{
	final AppUpdateService service;
	public AppUpdateBinder(AppUpdateService service){
		this.service = service;
	}
	
	public final AppUpdateService getService(){
		return this.service;
	}
}
