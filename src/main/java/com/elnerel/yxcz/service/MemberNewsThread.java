/*
 * Fetches member messages on a background thread and passes any returned to PushService as News
 * objects. run builds request headers from MyApplication and query parameters, calls
 * RequestProxy.requestJson, and feeds the JSON to parseNews. parseNews converts each entry of the
 * "result" array into a News item and calls sendPushMessage only when at least one was built.
 */
package com.elnerel.yxcz.service;

import android.os.Bundle;

import com.elnerel.yxcz.api.ApiUrls;
import com.elnerel.yxcz.commons.MyApplication;
import com.elnerel.yxcz.http.RequestProxy;
import com.elnerel.yxcz.model.News;
import com.elnerel.yxcz.util.Logger;
import com.elnerel.yxcz.util.ResultCode;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class MemberNewsThread extends Thread
{
  final PushService service;

  public MemberNewsThread(PushService service)
  {
    this.service = service;
  }

  private void parseNews(JSONObject json)
  {
    Logger.d("PushService", "MemberNewsThread processResult json:" + json.toString());
    try
    {
      // A status other than HTTP_OK, or a JSONException such as a missing field in any item, drops
      // the whole batch so nothing is sent.
      int status = json.getInt("status");
      if (status == ResultCode.HTTP_OK)
      {
        JSONArray array = json.getJSONArray("result");
        List newsList = new ArrayList();
        for (int i = 0; i < array.length(); i++)
        {
          JSONObject item = array.getJSONObject(i);
          News news = new News();
          news.setId(Long.valueOf(item.getLong("id")));
          news.setSubject(item.getString("messageTitle"));
          news.setContent(item.getString("messageContent"));
          news.setDatetime(Long.valueOf(item.getLong("createTime")));
          newsList.add(news);
        }
        // An empty result array sends nothing.
        if (newsList.size() > 0)
          this.service.sendPushMessage(newsList);
      }
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
  }

  public final void run()
  {
    this.service.getApplication();
    Bundle headers = MyApplication.buildRequestParams();
    Bundle queryParams = new Bundle();
    queryParams.putString("rowNum", "5");
    queryParams.putString("readFlag", "1");
    parseNews(new RequestProxy().requestJson(ApiUrls.queryMemberMessageUrl, queryParams, headers));
  }
}
