package com.elnerel.yxcz.act.callback;

/**
 * In the implementations shown, code is compared with HTTP_OK and msg is shown to the user on
 * failure.
 */
public interface Callback {
    void onResult(int code, String msg);
}
