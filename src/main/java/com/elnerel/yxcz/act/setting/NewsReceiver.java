/*
 * Catches news broadcasts and passes them to NewsActivity's handler. onReceive wraps the intent's
 * "news" list and "type" in a Message, so the list update runs on the handler's thread.
 */
package com.elnerel.yxcz.act.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.elnerel.yxcz.model.News;
import com.elnerel.yxcz.util.Logger;

import java.util.ArrayList;

final class NewsReceiver extends BroadcastReceiver {
  final NewsActivity activity;

  NewsReceiver(NewsActivity newsActivity) {
    this.activity = newsActivity;
  }

  @SuppressWarnings("unchecked")
  @Override
  public final void onReceive(Context context, Intent intent) {
    String action = intent.getAction();
    Logger.log(activity.className, "onReceive action:" + action);

    ArrayList<News> messages = (ArrayList<News>) intent.getSerializableExtra("news");
    Message msg = activity.handler.obtainMessage();
    msg.obj = messages;
    // If the intent has no "type" extra, arg1 is 0.
    msg.arg1 = intent.getIntExtra("type", 0);
    activity.handler.sendMessage(msg);
  }
}
