/*
 * Adds network requests to AbstractActivity. requestAsync stores a TaskResultCallback and sends
 * through a new RequestProxy with the application's common parameters. onResult then routes an OK
 * status to onPostSuccess with the result text, and any other status to onPostFailed with code and
 * msg. handleResult dispatches more fully: network failures show the retry error page, and session
 * errors open WelcomeActivity for request 1001. When that returns OK, the subclass's initViews
 * runs again.
 */
package com.elnerel.yxcz.commons;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.elnerel.yxcz.WelcomeActivity;
import com.elnerel.yxcz.api.ResultKey;
import com.elnerel.yxcz.http.JsonCallback;
import com.elnerel.yxcz.http.RequestProxy;
import com.elnerel.yxcz.util.Logger;
import com.elnerel.yxcz.util.ResultCode;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class CoreActivity extends AbstractActivity implements JsonCallback {

    RequestProxy requestClient;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestClient = new RequestProxy();

    }

    protected final Bundle getCommonBundle() {

        // Every request carries these shared parameters from MyApplication alongside its own.
        return MyApplication.buildRequestParams();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1001 is the request code handleResult uses for re-login. This initViews is the abstract
        // one below; AbstractActivity's private initViews is a separate method.
        if(requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            initViews();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 重新登录成功后调用
     */
    protected abstract void initViews();

    /**
     * 异步加载url 对应的数据
     */
    public final void requestAsync(String url, Bundle params, TaskResultCallback resultCallback) {
        // Overlapping calls share this single field, so a later callback also receives the earlier
        // request's response.
        this.callback = resultCallback;
        new RequestProxy().requestAsync(url, params, getCommonBundle(), this);
    }

    /**
     * 同步加载url 对应的数据
     */
    public final JSONObject requestSync(String url, Bundle params) {
        // Returns RequestProxy.requestJson's result directly instead of going through onResult.
        return new RequestProxy().requestJson(url, params, getCommonBundle());
    }

    private TaskResultCallback callback;

    @Override
    public final void onResult(Object result) {
        JSONObject jsonObject = (JSONObject) result;
        // A null callback makes the calls below throw NullPointerException, which the
        // JSONException catch does not cover.
        TaskResultCallback resultCallback = callback;

        try {
            // 表现层接口返回操作成功状态
            int status = jsonObject.getInt("status");
            if (ResultCode.HTTP_OK == status) {
                // The result value is sent as its JSON text, whether it is an object, an array or
                // a scalar.
                String resultString = jsonObject.get(
                        "result").toString();

                resultCallback.onPostSuccess(resultString);
            } else {
                String code = jsonObject.getString(ResultKey.CODE.getKey());
                String msg = jsonObject.getString(ResultKey.MSG.getKey());
                resultCallback.onPostFailed(code, msg);
            }
        } catch (JSONException e) {
            // A parse failure is only logged; the callback receives neither success nor failure.
            Logger.error(className, "processResult " + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * 处理响应，网络错误或需要重新登录时由界面处理
     *
     * @param jsonObject
     * @param resultCallback
     */
    public final void handleResult(JSONObject jsonObject,
            TaskResultCallback resultCallback) {
        Logger.debug(className, "processResultWithUIHandle ");
        try {
            // The checks run in order: 1003 network error, the login-expiry group, the 1001
            // timeout, literal 2, the token group, and finally the business status.
            int status = jsonObject.getInt("status");
            if (ResultCode.ERROR_1003 == status) {
                onNetUnavailable();
            } else {
                // 跳转回登录界面
                boolean needLogin = false;
                // Any of these three statuses sends the user back to log in; the result comes back
                // through onActivityResult with code 1001.
                if (ResultCode.ERROR_90200002 == status
                        || ResultCode.ERROR_9010009 == status
                        || ResultCode.ERROR_9010004 == status) {
                    needLogin = true;
                }
                if (needLogin) {
                    Intent intent = new Intent(CoreActivity.this,
                            WelcomeActivity.class);
                    intent.putExtra("relogin", true);
                    startActivityForResult(intent, 1001);

                } else if (ResultCode.ERROR_1001 == status) {
                    Logger.debug(className, "processResult http timeout");
                    onNetUnavailable();
                } else if (2 == status) {
                    onNetUnavailable();
                } else if (ResultCode.ERROR_90200003 == status || ResultCode.ERROR_9010005 == status || ResultCode.ERROR_9010008 == status) {
                    Logger.debug(className, "updateToken ");
                    // 跳转回登录界面
                    Intent intent = new Intent(CoreActivity.this,
                            WelcomeActivity.class);
                    intent.putExtra("relogin", true);
                    startActivityForResult(intent, 1001);
                } else {
                    // The status is read again through the ResultKey.STATUS key before the
                    // business-level split.
                    int busiStatus = jsonObject.getInt(ResultKey.STATUS
                            .getKey());
                    Logger.debug(className, "processResult status:" + busiStatus + " " + resultCallback);
                    if (ResultCode.HTTP_OK == busiStatus) {
                        String resultString = jsonObject.get(
                                "result").toString();

                        resultCallback.onPostSuccess(resultString);
                    } else {
                        String code = jsonObject.getString(ResultKey.CODE
                                .getKey());
                        String msg = jsonObject.getString(ResultKey.MSG
                                .getKey());
                        resultCallback.onPostFailed(code, msg);
                    }
                }
            }


        } catch (JSONException e) {
            Logger.error(className, "processResult " + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Each call adds another error page whose retry button uses RetryClickListener on this
     * activity.
     */
    private void onNetUnavailable() {
        Logger.debug(className, "onNetUnAvailable ");
        showErrorPage(new RetryClickListener(this));
    }

    /**
     * A package-level static helper that shows the failure message through the given activity's
     * showShortMessage.
     */
    static void showPostFailure(CoreActivity activity, String msg) {
        activity.showShortMessage(msg);
    }
}
