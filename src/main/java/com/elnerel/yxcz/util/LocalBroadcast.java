/*
 * Sends an action-only Intent through a LocalBroadcastManager bound to the MyApplication instance,
 * so only receivers registered with that manager inside this process receive it.
 */
package com.elnerel.yxcz.util;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.elnerel.yxcz.commons.MyApplication;

public final class LocalBroadcast {

    public static void sendBroadcast(String action) {
        Intent intent = new Intent(action);
        LocalBroadcastManager.getInstance(MyApplication.getInstance()).sendBroadcast(intent);
    }

}
