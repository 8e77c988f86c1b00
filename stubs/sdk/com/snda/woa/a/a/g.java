/* Stand-in for the phone sign-in SDK (com.snda.woa): the check callback, (code, message, session id). */
package com.snda.woa.a.a;

public interface g {
	void callBack(int code, String msg, String sessionId);
}
