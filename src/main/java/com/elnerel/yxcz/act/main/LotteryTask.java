/*
 * Asks the server, with an empty request body, whether this user can join a lottery. If the
 * response says so, it shows a LotteryDialog built from the number in the response's ext object.
 */
package com.elnerel.yxcz.act.main;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import com.elnerel.yxcz.act.lottery.LotteryDialog;
import com.elnerel.yxcz.api.ApiUrls;
import com.elnerel.yxcz.util.ApiTask;
import com.elnerel.yxcz.util.Prefs;
import com.elnerel.yxcz.util.ResultCode;

final class LotteryTask extends ApiTask {
    final MainActivity activity;

    LotteryTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        Bundle body = new Bundle();
        return activity.requestSync(ApiUrls.checkAndParticipateUrl,
                body);
    }

    @Override
    protected final void onPostExecute(Object result) {
        JSONObject json = (JSONObject) result;

        // The flag is written before parsing, so it is set even when the status is not OK or the
        // JSON is malformed.
        Prefs.putBoolean("NOT_FIRST_INSTALLED_SEND_LOTTERY",
                true);

        try {
            if (json.getInt("status") == ResultCode.HTTP_OK) {
                JSONObject res = json.getJSONObject("result");
                boolean canParticipate = res.getBoolean("canParticipate");
                // A false canParticipate, a non-OK status or any JSONException ends quietly, with
                // no dialog and no message to the user.
                if (canParticipate) {
                    JSONObject ext = res.getJSONObject("ext");
                    String number = ext.getString("number");
                    new LotteryDialog(activity, number)
                            .show();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
