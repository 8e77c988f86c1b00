/*
 * Loads the next page of news. It requests items older than the last one already shown, appends
 * them to the activity's list and moves the page counter forward. The background step builds the
 * request. The UI-thread step parses the JSON and always ends loading, even on errors.
 */
package com.elnerel.yxcz.act.setting;

import android.os.Bundle;

import com.elnerel.yxcz.api.ApiUrls;
import com.elnerel.yxcz.model.News;
import com.elnerel.yxcz.util.ApiTask;
import com.elnerel.yxcz.util.DateUtil;
import com.elnerel.yxcz.util.ResultCode;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class NewsPageTask extends ApiTask {
  final NewsActivity activity;

  NewsPageTask(NewsActivity newsActivity) {
    this.activity = newsActivity;
  }

  @Override
  protected final Object doInBackground(Object... params) {
    // The time of the last loaded item is the paging cursor. messages must not be empty, because
    // an empty list makes this get(-1) and throws.
    News news = (News) activity.messages.get(activity.messages.size() - 1);
    String lastTime = DateUtil.formatDateTime(news.getDatetime());
    Bundle requestParams = activity.buildParams(lastTime);

    return activity.requestSync(ApiUrls.queryAllMessageUrl, requestParams);
  }

  @Override
  protected final void onPostExecute(Object result) {
    JSONObject jsonObj = (JSONObject) result;

    try {
      int status = jsonObj.getInt("status");
      if (status == ResultCode.HTTP_OK) {
        JSONArray jsonArray = jsonObj.getJSONArray("result");
        String text = jsonArray.toString();
        List<News> messages = new ArrayList<News>();

        // parseMessages fills messages from the "result" array's text. A return above zero means
        // the parse worked.
        int ret = NewsActivity.parseMessages(text, messages);
        // The count is updated with this page's size before the parse result is checked, so a
        // failed parse still reports its partial count.
        NewsActivity.updateCount(activity, messages.size());
        if (ret > 0) {
          activity.messages.addAll(messages);
          activity.adapter.setItems(activity.messages);

          // page only goes up after a page has been appended, so a failed load is requested again
          // with the same page value.
          activity.page++;
        }
        else {
          activity.showToast("数据解析出错了");
        }
      }
      else {
        activity.showToast("加载数据出错了");
      }
    } catch (JSONException e) {
      activity.showToast("好像出错了");
      e.printStackTrace();
    }

    // Runs outside the try, so the loading state is cleared on success, on a bad status and on a
    // JSON error alike.
    NewsActivity.finishLoading(activity);
  }
}
