/*
 * Marker type that RequestProxy.onResponse checks first and then does not notify.
 */
package com.elnerel.yxcz.http;

public abstract interface RawCallback extends Callback {
}
