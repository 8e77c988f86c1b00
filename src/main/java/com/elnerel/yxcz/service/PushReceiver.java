package com.elnerel.yxcz.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elnerel.yxcz.util.Logger;

final class PushReceiver extends BroadcastReceiver
{
  final PushService service;

  PushReceiver(PushService paramPushService)
  {
    this.service = paramPushService;
  }

  public final void onReceive(Context paramContext, Intent paramIntent)
  {
    String str = paramIntent.getAction();
    if (PushService.ACTION_MAIN_ACTIVE.equals(str))
      this.service.onAppStatusChange(true);
    else
      this.service.onAppStatusChange(false);
    Logger.d("PushService", "onReceive action:" + str);
  }
}
