/*
 * Handles the card rule response for CardPaymentActivity. A body that parses becomes the
 * activity's card rules, supplies par values to the input layout and shows the server message.
 * Failures end in a toast or a dialog.
 */
package com.elnerel.yxcz.act.order;

import com.elnerel.yxcz.commons.BaseUiAsyncTask;

final class CardPaymentCallback extends BaseUiAsyncTask {
	final CardPaymentActivity activity;

	CardPaymentCallback(final CardPaymentActivity activity) {
		super(activity);
		this.activity = activity;
	}

	@Override
	public final void onPostSuccess(String body) {
		CardPaymentParseResult parseResult = new CardPaymentParseResult();
		// parseRuleResponse returns a positive count on success. Zero or less keeps the previous
		// cardRules and shows a parse-error toast.
		if (CardPaymentActivity.parseRuleResponse(body, parseResult) > 0) {
			activity.cardRules = parseResult;
			activity.cardInputLayout.setParValues(activity.cardRules.parValues);
			CardPaymentActivity.appendStaticMessage(activity, parseResult.message);
		} else {
			activity.showToast("数据解析出错了");
		}
	}

	@Override
	public final void onPostFailed(String code, String msg) {
		activity.showConfirmDialog(msg);
	}
}
