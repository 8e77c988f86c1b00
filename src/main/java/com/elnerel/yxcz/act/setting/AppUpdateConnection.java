/*
 * Links AppUpdateActivity to the update service. On connect it puts the service, taken from the
 * binder, into the activity's updateService field. On disconnect it sets that field back to null,
 * so code that reads updateService has to allow for null.
 */
package com.elnerel.yxcz.act.setting;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.elnerel.yxcz.service.AppUpdateBinder;
import com.elnerel.yxcz.util.Logger;

final class AppUpdateConnection implements ServiceConnection {
  final AppUpdateActivity activity;

  AppUpdateConnection(AppUpdateActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onServiceConnected(ComponentName name, IBinder service) {
    Logger.log("AppUpdateActivity", " onServiceConnected--");
    activity.updateService = ((AppUpdateBinder) service).getService();
  }

  @Override
  public final void onServiceDisconnected(ComponentName name) {
    Logger.log("AppUpdateActivity", " onServiceDisconnected----");
    activity.updateService = null;
  }
}
