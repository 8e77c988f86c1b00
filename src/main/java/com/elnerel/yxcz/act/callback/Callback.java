package com.elnerel.yxcz.act.callback;

/**
 * In the implementations shown, i is compared with HTTP_OK and str is shown to the user on
 * failure.
 */
public interface Callback {
    void onResult(int i, String str);
}
