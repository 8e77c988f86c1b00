/*
 * Receives the result of the first login step and, when handleLoginResult reports success, starts
 * the second step through login(); a failure is only logged, since the screen has already been
 * reset.
 */
package com.elnerel.yxcz.act;

import com.elnerel.yxcz.act.callback.Callback;
import com.elnerel.yxcz.util.Logger;

final class WoaLoginCallback implements Callback {
    final FirstActivity activity;

    WoaLoginCallback(FirstActivity firstActivity) {
        activity = firstActivity;
    }

    @Override
    public final void onResult(int code, String msg) {
    	final boolean success = activity.handleLoginResult(code, msg);
        if (success) {
        	activity.login();
        } else {
        	Logger.log("FirstActivity", "woaLogin failed -- ");
        }
    }
}
