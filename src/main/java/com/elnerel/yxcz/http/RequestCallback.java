/*
 * Callback that AbstractRequestProxy keeps as its listener for an asynchronous request's result
 * Map.
 */
package com.elnerel.yxcz.http;

import java.util.Map;

public abstract interface RequestCallback {
	public abstract void onResponse(Map resultMap);
}
