/*
 * Loads the latest messages and shows the first one's subject in the main screen's news banner.
 * doInBackground posts a fixed query asking for five rows, and parseNews turns the result array
 * into News items. onPostExecute shows the banner only when at least one item arrived and the
 * FAVORABLE_REMARK preference allows it.
 */
package com.elnerel.yxcz.act.main;

import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.elnerel.yxcz.model.News;
import com.elnerel.yxcz.api.ApiUrls;
import com.elnerel.yxcz.util.ApiTask;
import com.elnerel.yxcz.util.Logger;
import com.elnerel.yxcz.util.Prefs;
import com.elnerel.yxcz.util.ResultCode;

final class NewsListTask extends ApiTask {
    final MainActivity activity;

    NewsListTask(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Returns 1 when the status is OK, even for an empty array, and -1 for any other status or a
     * JSONException. Items are appended to the given list in array order.
     */
    private int parseNews(JSONObject json, List news) {
        Logger.log(activity.className, "CommonNewsThread processResult json:"
                + json.toString());
        try {
            int status = json.getInt("status");
            if (status == ResultCode.HTTP_OK) {
                JSONArray rs = json.getJSONArray("result");
                for (int i = 0; i < rs.length(); i++) {
                    JSONObject object = rs.getJSONObject(i);
                    News item = new News();
                    item.setId(object.getLong("id"));
                    item.setSubject(object.getString("messageTitle"));
                    item.setContent(object.getString("messageContent"));
                    item.setDatetime(object.getLong("createTime"));
                    // If a later item lacks a field, the earlier items stay in the list, but the
                    // method returns -1, so the caller ignores them.
                    news.add(item);
                }
                return 1;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return -1;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        Bundle body = new Bundle();
        body.putString("rowNum", "5");
        body.putString("readFlag", "1");
        body.putString("msgCode", "0");
        return activity.requestSync(ApiUrls.queryMainCommonMessageUrl, body);
    }

    @Override
    protected final void onPostExecute(Object result) {
        JSONObject json = (JSONObject) result;
        List news = new ArrayList();
        int ret = parseNews(json, news);
        if (ret > 0) {
            // FAVORABLE_REMARK defaults to true, so the banner shows unless that preference has
            // been set to false.
            if (news.size() > 0 && Prefs.getBoolean("FAVORABLE_REMARK", true)) {
                // First news.
                activity.newsBanner.setVisibility(View.VISIBLE);
                News n = (News) news.get(0);
                activity.newsBannerText.setText(n.getSubject());
            }
        }
    }
}
