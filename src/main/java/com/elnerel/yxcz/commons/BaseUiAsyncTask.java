/*
 * Runs an API request in the background and hands the JSON reply to the owning activity.
 * onPreExecute shows a cancellable loading dialog. doInBackground calls the activity's request
 * client with the path, the parameters and the activity's common bundle. onSuccess then closes the
 * dialog and passes the reply to handleResult.
 */
package com.elnerel.yxcz.commons;

import android.os.Bundle;

import com.elnerel.yxcz.util.ApiTask;
import com.elnerel.yxcz.util.DebugAssert;
import com.elnerel.yxcz.util.Logger;

import org.json.JSONObject;

/**
 * 负责异步发起网络连接 调用对应方法来回写前端界面显示。
 * */
public abstract class BaseUiAsyncTask extends ApiTask implements TaskResultCallback {
	final CoreActivity activity;
	/**
	 * Order matters here: doInBackground reads the path at index 0 and the Bundle at index 1.
	 */
	public final void executeTask(final String api, final Bundle params) {
		start(new Object[]{api, params});
	}

	protected BaseUiAsyncTask(final CoreActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		activity.showLoadingDialog(new CancelTaskListener(this));
	}

	@Override
	protected Object doInBackground(Object[] params) {
		DebugAssert.assertTrueWithMessage("UIAsyncTask param0 mustbe String type!", params[0] instanceof String);
		DebugAssert.assertTrueWithMessage("UIAsyncTask param1 mustbe Bundle type!", params[1] instanceof Bundle);
		String path = (String) params[0];
		Bundle requestParams = (Bundle) params[1];
		return activity.requestClient.requestJson(path, requestParams, activity.getCommonBundle());
	}

	protected void onSuccess(final JSONObject json) {
		// The result is skipped when the task was cancelled or the activity is finishing, so a
		// closing screen is not touched.
		if (!isCancelled() && !activity.isFinishing()) {
			activity.dismissLoadingDialog();
			activity.handleResult(json, this);
		}
	}

	@Override
	public void onPostFailed(final String code, final String msg) {
		Logger.debug(activity.className, "HttpUiAsyncTask onPostFailed " + code);
		CoreActivity.showPostFailure(activity, msg);
	}

	@Override
	protected void onPostExecute(Object result) {
		onSuccess((JSONObject) result);
	}
	


}
