/*
 * Closes the payment mode pull panel on any message it receives, whatever the message's what or
 * contents.
 */
package com.elnerel.yxcz.act.order;

import android.os.Handler;
import android.os.Message;

final class PaymentModeHandler extends Handler {
	final PaymentModeActivity activity;

	PaymentModeHandler(final PaymentModeActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		activity.pullPanel.close();
	}
}
