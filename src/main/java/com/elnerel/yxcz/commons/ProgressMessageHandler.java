/*
 * For messages whose what is 10, it reads the new progress text from the message data and passes
 * it to the activity; it ignores every other code.
 */
package com.elnerel.yxcz.commons;

import android.os.Handler;
import android.os.Message;

final class ProgressMessageHandler extends Handler {
	final BaseDialogActivity activity;

	ProgressMessageHandler(BaseDialogActivity activity) {
		this.activity = activity;
	}

	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 10:
			String currentProgressBarMessage = msg.getData().getString("CURRENT_PROGRASS_BAR_MSG_FLAG");
			activity.updateProgressMessage(currentProgressBarMessage);
		}
	}
}
