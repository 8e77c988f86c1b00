package com.elnerel.yxcz.service;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.elnerel.yxcz.act.main.MainActivity;

import java.util.ArrayList;

final class PushHandler extends Handler
{
  final PushService service;

  PushHandler(PushService paramPushService)
  {
    this.service = paramPushService;
  }

  public final void handleMessage(Message paramMessage)
  {
    switch (paramMessage.what)
    {
    case 1:
      this.service.vibrate();
      ArrayList localArrayList = (ArrayList)paramMessage.obj;
      Intent localIntent = new Intent(MainActivity.NEWS_ACTION);
      localIntent.putExtra("news", localArrayList);
      localIntent.putExtra("type", paramMessage.arg1);
      this.service.sendBroadcast(localIntent);
      break;
    default:
      break;
    }
  }
}
