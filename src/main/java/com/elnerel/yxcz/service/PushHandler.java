/*
 * Handles messages for PushService: what 1 vibrates, then broadcasts the news list with the type
 * from arg1 under MainActivity.NEWS_ACTION; other codes are ignored.
 */
package com.elnerel.yxcz.service;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.elnerel.yxcz.act.main.MainActivity;

import java.util.ArrayList;

final class PushHandler extends Handler
{
  final PushService service;

  PushHandler(PushService service)
  {
    this.service = service;
  }

  public final void handleMessage(Message msg)
  {
    switch (msg.what)
    {
    case 1:
      this.service.vibrate();
      // msg.obj must be an ArrayList, and its elements must be Serializable to travel in the
      // Intent extra.
      ArrayList news = (ArrayList)msg.obj;
      Intent intent = new Intent(MainActivity.NEWS_ACTION);
      intent.putExtra("news", news);
      intent.putExtra("type", msg.arg1);
      this.service.sendBroadcast(intent);
      break;
    default:
      break;
    }
  }
}
