/*
 * A payment pattern-password screen. onCreate inflates the pattern layout, fills the tips with the
 * cached phone number, sizes the pattern area and registers itself as the pattern listener.
 * Responses close the wait dialog first. Status 10020 puts the remaining tries or the lock wait
 * into the pattern title, and 10021 shows the lock wait there. Any other non-200 status pops an
 * alert.
 */
package com.elnerel.yxcz.commons;

import android.os.Bundle;
import android.text.Html;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnerel.yxcz.R;
import com.elnerel.yxcz.api.ResultKey;
import com.elnerel.yxcz.util.DateUtil;
import com.elnerel.yxcz.widget.LockPatternView;
import com.elnerel.yxcz.widget.MarkerInterface;

import java.text.MessageFormat;
import java.util.Date;

import org.json.JSONObject;

public abstract class BasePatterViewActivity extends BaseActActivity implements MarkerInterface {

    private TextView lockPatternTitle;
    private LockPatternView lockPatternView;
    private LinearLayout lockPatternContainer;

    protected LinearLayout infoLayout;
    protected TextView tipsView1, tipsView2, tipsView3;
    protected String userAccount;


    @Override
    public final void onResult(Object result) {
        // The same JSONObject cast as the parent's; made final so subclasses cannot change this
        // routing.
        JSONObject jsonObject = (JSONObject) result;
        handleResponse(jsonObject);
    }

    @Override
    public final void handleResponse(JSONObject jsonObject) {
        dismissCurrentDialog();
        try {
            if (jsonObject != null) {
                int status = jsonObject
                        .getInt(ResultKey.STATUS.getKey());
                if (200 != status) {
                    if(10020 == status){
                        // A missing result or extention object throws JSONException. The catch
                        // below drops it, leaving the title unchanged.
                        JSONObject resultJson = jsonObject.getJSONObject("result").getJSONObject("extention");
                        String pwdWrongCount = resultJson.optString("pwd_wrong_count");
                        String pwdMaxWrongCount = resultJson.optString("pwd_max_wrong_count");
                        String pwdLockedTime = resultJson.optString("pwd_locked_time");
                        String unLockTime = resultJson.optString("un_lock_time");
                        // optString gives "" for an absent key, and parseInt("") throws and is
                        // caught. Example: max 5 and wrong 3 give next 2, and the text "还可重试2次".
                        int next = Integer.parseInt(pwdMaxWrongCount) - Integer.parseInt(pwdWrongCount);
                        String errorMsg = "密码输入错误，还可重试" + next + "次";
                        if(next <= 0){
                            // The default lock length is pwd_locked_time minutes in milliseconds;
                            // 30 gives 1,800,000.
                            long locked = Integer.parseInt(pwdLockedTime) * 60 * 1000;
                            Date unLockDate = DateUtil.parseDate(unLockTime, "yyyy-MM-dd HH:mm:ss");
                            if (unLockDate != null) {
                                // The server-based time left wins when the unlock time parses and
                                // is not past. Unlock at 10:30:00 with server time 10:20:00 gives
                                // 600,000 ms.
                                long delta = unLockDate.getTime() - DateUtil.getServerTime();
                                if (delta >= 0) {
                                    locked = delta;
                                }
                            }
                            String time = DateUtil.formatClockTime(locked);
                            errorMsg = "密码已被锁定（请在" + time + "后再试）";
                        }
                        // Html.fromHtml renders the message in red; the 10021 branch below uses no
                        // colour.
                        lockPatternTitle.setText(Html.fromHtml("<Font color=red>" + errorMsg + "</Font>"));

                    }
                    else if (10021 == status) {
                        JSONObject resultJson = jsonObject.getJSONObject("result").getJSONObject("extention");
                        String unLockTime = resultJson.optString("un_lock_time");
                        Date unLockDate = DateUtil.parseDate(unLockTime, "yyyy-MM-dd HH:mm:ss");
                        // An unparsable unlock time falls back to the device's current time. The
                        // delta is then just the device clock minus the server time.
                        if(unLockDate == null) {
                            unLockDate = new Date();
                        }
                        long delta = unLockDate.getTime() - DateUtil.getServerTime();
                        String errorMsg = "支付密码锁定,请在" + DateUtil.formatClockTime(delta) + "后再试";
                        lockPatternTitle.setText(Html.fromHtml(errorMsg));

                    } else {
                        showAlertDialog(jsonObject.getString(ResultKey.MSG.getKey()));
                    }
                }
            } else {
                showAlertDialog("返回错误!");
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_pattern_view);

        TextView titleTextView = (TextView) BasePatterViewActivity.this.findViewById(R.id.tv_title);
        if (titleTextView != null) {
            titleTextView.setText("输入支付密码");
        }

        // The phone number comes from the application's data cache and feeds the tips below.
        userAccount = MyApplication.getDataCache().getPhoneNum();

        lockPatternTitle = (TextView) findViewById(R.id.tv_lockpattern_title);

        infoLayout = (LinearLayout) findViewById(R.id.fragement_pattern_view_info);
        tipsView1 = (TextView) findViewById(R.id.fragement_pattern_view_tips1);
        tipsView2 = (TextView) findViewById(R.id.fragement_pattern_view_tips2);
        tipsView3 = (TextView) findViewById(R.id.fragement_pattern_view_tips3);
        lockPatternContainer = (LinearLayout) findViewById(R.id.tv_lockpattern_container);


        // The layout text of tipsView3 serves as the MessageFormat pattern, with {0} filled by
        // userAccount; the result is parsed as HTML.
        String tips = MessageFormat.format(
                tipsView3.getText().toString(), userAccount);
        tipsView3.setText(Html.fromHtml(tips));

        lockPatternView = (LockPatternView) findViewById(R.id.lpv_lock);
        lockPatternView.setOnPatternListener(this);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) lockPatternContainer.getLayoutParams();
        // Half the screen height minus 100, clamped to 300–450 px. A 1280 px screen gives 540,
        // clamped to 450; 720 gives 260, raised to 300; 1000 gives 400.
        layoutParams.height = getResources().getDisplayMetrics().heightPixels / 2 - 100;
        if (layoutParams.height > 450) layoutParams.height = 450;
        if (layoutParams.height < 300) layoutParams.height = 300;
        lockPatternContainer.setLayoutParams(layoutParams);

    }

}
