/*
 * Marker type: RequestProxy.onResponse hands a parsed JSONObject only to callbacks of this type.
 */
package com.elnerel.yxcz.http;

public abstract interface JsonCallback extends Callback {
}
