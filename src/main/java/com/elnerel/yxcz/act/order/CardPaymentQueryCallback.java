/*
 * Passes a successful query response straight to CardPaymentActivity.handleResult. Failures are
 * left to BaseUiAsyncTask's own handling, since onPostFailed is not overridden.
 */
package com.elnerel.yxcz.act.order;

import com.elnerel.yxcz.commons.BaseUiAsyncTask;

final class CardPaymentQueryCallback extends BaseUiAsyncTask {
	final CardPaymentActivity activity;

	CardPaymentQueryCallback(final CardPaymentActivity activity) {
		super(activity);
		this.activity = activity;
	}

	@Override
	public final void onPostSuccess(String body) {
		CardPaymentActivity.handleResult(activity, body);
	}
}
