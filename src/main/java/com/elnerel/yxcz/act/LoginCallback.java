/*
 * Receives the result of the second login step. handleLoginResult decides success and resets the
 * screen on failure; on success MainActivity is started and FirstActivity is finished so Back does
 * not return to it, otherwise the failure is only logged.
 */
package com.elnerel.yxcz.act;

import android.content.Intent;

import com.elnerel.yxcz.act.callback.Callback;
import com.elnerel.yxcz.act.main.MainActivity;
import com.elnerel.yxcz.util.Logger;

final class LoginCallback implements Callback {
    final FirstActivity activity;

    LoginCallback(FirstActivity firstActivity) {
        activity = firstActivity;
    }

    @Override
    public final void onResult(int code, String msg) {
    	final boolean success = activity.handleLoginResult(code, msg);
        if (success) {
            Intent intent = new Intent();
        	intent.setClass(activity.context, MainActivity.class);
            activity.startActivity(intent);
            activity.finish();
        } else {
        	Logger.log("FirstActivity", "login failed -- ");
        }
    }
}
