/*
 * Turns each broadcast into a direct call on the activity (logout, wallet refresh) or a message to
 * the activity's handler. The message's what code names the event, and its obj carries the
 * intent's extra.
 */
package com.elnerel.yxcz.act.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.elnerel.yxcz.util.Logger;

/**
 * The main screen's broadcasts: logout closes it, a wallet refresh rereads the wallet state, the
 * rest go to the handler with the codes MainHandler reads.
 */
final class MainReceiver extends BroadcastReceiver {
	final MainActivity activity;

	MainReceiver(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		Logger.log(activity.className, "onReceive action:" + action);
		Message msg;
		if (MainActivity.LOGOUT_ACTION.equals(action)) {
			activity.finish();
			return;
		} else if (MainActivity.REFRESH_ACTION.equals(action)) {
			activity.showWalletState();
			return;
		} else if (MainActivity.NEWS_ACTION.equals(action)) {
			// arg1 carries the news type, which is 0 when the intent has none.
			msg = activity.handler.obtainMessage(1, intent.getSerializableExtra("news"));
			msg.arg1 = intent.getIntExtra("type", 0);
		} else if (MainActivity.REMARK_ACTION.equals(action)) {
			msg = activity.handler.obtainMessage(3, intent.getBooleanExtra("show", true));
		} else if (MainActivity.ACTION_ORDER_SUCCEED.equals(action)) {
			msg = activity.handler.obtainMessage(4, intent.getSerializableExtra("order"));
		} else {
			// Among the actions of the main screen's filter, only ACTION_SAVE_MONEY reaches this
			// branch. It becomes message 5 with the saved money, or 0 if the extra is absent.
			msg = activity.handler.obtainMessage(5, intent.getDoubleExtra("money", 0));
		}
		activity.handler.sendMessage(msg);
	}
}
