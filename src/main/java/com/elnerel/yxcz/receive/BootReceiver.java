/*
 * On each broadcast it receives, logs the call and has NewsService set its next daily pull alarm,
 * so the schedule is rebuilt.
 */
package com.elnerel.yxcz.receive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elnerel.yxcz.util.Logger;
import com.elnerel.yxcz.service.NewsService;

public class BootReceiver extends BroadcastReceiver {
	@Override
    public void onReceive(Context context, Intent intent) {
		Logger.log("BootReceiver", " onReceive--------");
        NewsService.scheduleNextRun(context);
    }
}
