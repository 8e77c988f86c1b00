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

  public MemberNewsThread(PushService paramPushService)
  {
    this.service = paramPushService;
  }

  private void parseNews(JSONObject paramJSONObject)
  {
    Logger.d("PushService", "MemberNewsThread processResult json:" + paramJSONObject.toString());
    try
    {
      int j = paramJSONObject.getInt("status");
      if (j == ResultCode.HTTP_OK)
      {
        JSONArray localJSONArray = paramJSONObject.getJSONArray("result");
        List localArrayList = new ArrayList();
        for (int i = 0; i < localJSONArray.length(); i++)
        {
          JSONObject localJSONObject = localJSONArray.getJSONObject(i);
          News localNews = new News();
          localNews.setId(Long.valueOf(localJSONObject.getLong("id")));
          localNews.setSubject(localJSONObject.getString("messageTitle"));
          localNews.setContent(localJSONObject.getString("messageContent"));
          localNews.setDatetime(Long.valueOf(localJSONObject.getLong("createTime")));
          localArrayList.add(localNews);
        }
        if (localArrayList.size() > 0)
          this.service.sendPushMessage(localArrayList);
      }
    }
    catch (JSONException localJSONException)
    {
      localJSONException.printStackTrace();
    }
  }

  public final void run()
  {
    this.service.getApplication();
    Bundle localBundle = MyApplication.buildRequestParams();
    Bundle queryParams = new Bundle();
    queryParams.putString("rowNum", "5");
    queryParams.putString("readFlag", "1");
    parseNews(new RequestProxy().requestJson(ApiUrls.queryMemberMessageUrl, queryParams, localBundle));
  }
}
