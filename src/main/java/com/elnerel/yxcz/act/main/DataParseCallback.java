/*
 * Takes a successful response string, splits it into three game lists through
 * MainActivity.parseGameData, then passes all three lists to applyGameLists.
 */
package com.elnerel.yxcz.act.main;

import java.util.ArrayList;

import com.elnerel.yxcz.commons.BaseUiAsyncTask;

final class DataParseCallback extends BaseUiAsyncTask {
    final MainActivity activity;

    DataParseCallback(MainActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public final void onPostSuccess(String result) {
        ArrayList mobileList = new ArrayList();
        ArrayList dxList = new ArrayList();
        ArrayList ltList = new ArrayList();

        int ret = activity.parseGameData(result, mobileList, dxList, ltList);
        // Only a return of 1 counts as success; any other value leaves the lists unused and shows
        // a parse-error toast.
        if (ret == 1) {
            MainActivity.applyGameLists(activity, mobileList, dxList, ltList);
        } else {
            activity.showToast("数据解析异常.");
        }

    }
}
