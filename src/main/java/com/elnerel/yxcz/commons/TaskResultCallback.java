package com.elnerel.yxcz.commons;

public interface TaskResultCallback {
	void onPostSuccess(String result);

	/**
	 * Receives the status code first and the message second.
	 */
	void onPostFailed(String code, String msg);

}
