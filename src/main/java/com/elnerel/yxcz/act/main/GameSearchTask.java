/*
 * Runs a keyword game search. onPreExecute shows the search panel's progress, doInBackground posts
 * the keyword to the search URL through requestSync, and onPostExecute reads gameList and
 * totalCount into the search panel. A result is used only if it still matches the activity's
 * current search sequence.
 */
package com.elnerel.yxcz.act.main;

import android.os.Bundle;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.elnerel.yxcz.api.ApiUrls;
import com.elnerel.yxcz.util.ApiTask;
import com.elnerel.yxcz.util.ResultCode;

final class GameSearchTask extends ApiTask {
    final MainActivity activity;
    final String keyWord;

    GameSearchTask(MainActivity activity, int seq, String keyWord) {
        super(seq);
        this.activity = activity;
        this.keyWord = keyWord;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        Bundle body = new Bundle();
        body.putString("keyWord", keyWord);
        return activity.requestSync(ApiUrls.searchGameUrl, body);
    }

    @Override
    protected final void onPostExecute(Object result) {
        JSONObject json = (JSONObject) result;
        // Progress is hidden before the early returns, so the spinner clears even when the result
        // is discarded.
        activity.searchPanel.hideProgress();

        if (isCancelled() || activity.isFinishing()) {
            return;
        }
        // A task whose sequence no longer matches activity.searchSeq is stale. For example, task 3
        // finishing after search 4 started is dropped, so it cannot overwrite newer results.
        if (taskId != activity.searchSeq) {
            return;
        }
        if (activity.loginManager.isLocked()) {
            return;
        }

        try {
            if (json.getInt("status") == ResultCode.HTTP_OK) {
                JSONObject res = json.getJSONObject("result");

                String list = res.getJSONArray("gameList")
                        .toString();
                int totalCount = res.getInt("totalCount");

                List games = MainActivity.parseGameList(list);
                // An OK status with an empty or null list gets the same no-results toast as a
                // non-OK status or a JSONException.
                if (games == null || games.size() == 0) {
                    activity.showToast("没有搜索到相关结果");
                } else {
                    activity.searchPanel.updateResults(keyWord, games, totalCount);
                }
            } else {
                activity.showToast("没有搜索到相关结果");
            }
        } catch (JSONException e) {
            activity.showToast("没有搜索到相关结果");
            e.printStackTrace();
        }

    }

    @Override
    protected final void onPreExecute() {
        activity.searchPanel.showProgress();
    }
}
