/*
 * Single-method listener through which RequestProxy delivers an asynchronous response object.
 */
package com.elnerel.yxcz.http;

public abstract interface Callback {
	public abstract void onResult(Object result);
}
