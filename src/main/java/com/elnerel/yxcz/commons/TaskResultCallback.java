package com.elnerel.yxcz.commons;

public interface TaskResultCallback {
	void onPostSuccess(String s);

	/**
	 * Receives the URL first and the error second.
	 */
	void onPostFailed(String url, String error);

}
