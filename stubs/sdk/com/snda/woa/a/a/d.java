/* Stand-in for the phone sign-in SDK (com.snda.woa): the send-code and validate-code callback, (code, message, uuid, session id or cause). */
package com.snda.woa.a.a;

public interface d {
	void callBack(int code, String msg, String uuid, String extra);
}
