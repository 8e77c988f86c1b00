/*
 * Broadcast receiver telling PushService whether the main activity is active: ACTION_MAIN_ACTIVE
 * passes true, any other action false.
 */
package com.elnerel.yxcz.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elnerel.yxcz.util.Logger;

final class PushReceiver extends BroadcastReceiver
{
  final PushService service;

  PushReceiver(PushService service)
  {
    this.service = service;
  }

  public final void onReceive(Context context, Intent intent)
  {
    String action = intent.getAction();
    // Calling equals on the constant handles a null action, which counts as inactive.
    if (PushService.ACTION_MAIN_ACTIVE.equals(action))
      this.service.onAppStatusChange(true);
    else
      this.service.onAppStatusChange(false);
    Logger.d("PushService", "onReceive action:" + action);
  }
}
