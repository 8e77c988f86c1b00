/*
 * Receives the messages that NewsReceiver posts and passes each message's news list to
 * NewsActivity.updateMessages. It runs on the looper of the thread that created it, because the
 * default constructor is used.
 */
package com.elnerel.yxcz.act.setting;

import android.os.Handler;
import android.os.Message;

import com.elnerel.yxcz.model.News;

import java.util.List;

final class NewsHandler extends Handler {
  final NewsActivity activity;

  NewsHandler(NewsActivity activity) {
    super();
    this.activity = activity;
  }

  @SuppressWarnings("unchecked")
  @Override
  public final void handleMessage(Message msg) {
    List<News> messages = (List<News>) msg.obj;
    int type = msg.arg1;
    NewsActivity.updateMessages(activity, messages);
  }
}
