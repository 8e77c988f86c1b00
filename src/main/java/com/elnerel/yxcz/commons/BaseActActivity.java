/*
 * Adds response handling and back navigation on top of the dialog activity. A JSON result closes
 * the current wait dialog and shows an alert unless the status is OK. The back button and the back
 * key both either finish or first start nextActivity.
 */
package com.elnerel.yxcz.commons;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.elnerel.yxcz.api.ResultKey;
import com.elnerel.yxcz.http.JsonCallback;
import com.elnerel.yxcz.util.ResultCode;

import org.json.JSONObject;

public class BaseActActivity extends BaseDialogActivity implements JsonCallback {

    /**
     * 支持跳转
     */
    protected Class nextActivity;


    /**
     * 结束当前activity  or 跳转
     */
    private void finishOrNavigate() {

        // Without a target the screen just finishes. With one, the target is started and this
        // screen then finishes, so it leaves the back stack.
        if (nextActivity == null) {
            finish();
        } else {
            Intent intent = new Intent();
            intent.setClass(this, nextActivity);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onResult(Object result) {
        // The cast assumes the callback always delivers a JSONObject; any other type throws
        // ClassCastException here.
        JSONObject jsonObject = (JSONObject) result;
        handleResponse(jsonObject);

    }

    public void handleResponse(JSONObject jsonObject) {
        // Dismissed before the status check, so the wait dialog closes on success and failure
        // alike.
        dismissCurrentDialog();
        try {
            if (jsonObject != null) {
                int status = jsonObject
                        .getInt(ResultKey.STATUS.getKey());
                // An OK status shows nothing here. Any exception, such as a missing status or msg
                // key, is caught and dropped, so no alert appears.
                if (ResultCode.HTTP_OK != status) {
                    showAlertDialog(jsonObject.getString(ResultKey.MSG
                            .getKey()));
                }
            } else {
                showAlertDialog("返回错误!");
            }
        } catch (Exception e) {
        }

    }


    /**
     * 将结束放到back按钮时间
     *
     * @param view
     */
    @Override
    public void onBackClick(View view) {
        finishOrNavigate();
    }


    /*
     * 将结束放到back按钮时间
     *
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // After finishOrNavigate the key event is still passed on to super.
            finishOrNavigate();
        }

        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


}
