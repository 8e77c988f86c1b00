/*
 * Ends a MAS payment request. Results go to MasPayActivity.handleResult, and response text is
 * passed to the page's gotomas function.
 */
package com.elnerel.yxcz.act.order;

import org.json.JSONObject;

import com.elnerel.yxcz.commons.BaseUiAsyncTask;
import com.elnerel.yxcz.util.Logger;

final class MasPayCallback extends BaseUiAsyncTask {
	final MasPayActivity activity;

	MasPayCallback(final MasPayActivity activity) {
		super(activity);
		this.activity = activity;
	}

	@Override
	public final void onPostSuccess(String rspText) {
		// JSONObject.quote turns the text into a quoted, escaped string literal, so quotes or
		// backslashes in it cannot break the JavaScript call.
		activity.webView.loadUrl("javascript:gotomas(" + JSONObject.quote(rspText) + ")");
	}

	@Override
	protected final void onSuccess(JSONObject result) {
		Logger.debug(activity.className, "onPostExecute--------");
		// Skipped once the task is cancelled or the activity is closing.
		if (!isCancelled() && !activity.isFinishing()) {
			activity.handleResult(result, this);

		}
	}

	@Override
	protected final void onPostExecute(Object result) {
		onSuccess((JSONObject) result);
	}
}
