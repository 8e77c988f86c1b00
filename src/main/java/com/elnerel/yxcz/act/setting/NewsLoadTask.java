package com.elnerel.yxcz.act.setting;

import com.elnerel.yxcz.commons.BaseUiAsyncTask;
import com.elnerel.yxcz.model.News;
import com.elnerel.yxcz.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Initial load of the news list, with the response text handled in onPostSuccess. When parseMessages
 * returns 1, the list, count and adapter are replaced. Any other result only shows a toast.
 */
final class NewsLoadTask extends BaseUiAsyncTask {
  final NewsActivity activity;

  NewsLoadTask(NewsActivity newsActivity) {
    super(newsActivity);
    this.activity = newsActivity;
  }

  @SuppressWarnings({"unchecked", "rawtypes"})
  @Override
  public final void onPostSuccess(String text) {
    Logger.log(activity.className, "executeLoadingGameTask text:" + text);

    List<News> messages = new ArrayList<News>();
    int result = NewsActivity.parseMessages(text, messages);
    if (result == 1) {
      activity.messages = messages;

      NewsActivity.updateCount(activity, activity.messages.size());
      activity.adapter.setItems(activity.messages);
    }
    else {
      activity.showToast("数据解析异常.");
    }
  }
}
