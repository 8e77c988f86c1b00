/*
 * Shows the outcome of a wallet activation, read from the boolean result extra, which defaults to
 * false when absent. On success it marks the wallet activated on MyApplication and broadcasts
 * MainActivity.REFRESH_ACTION whenever the screen stops. onNextStep moves on to
 * RewardRecordActivity and closes this screen.
 */
package com.elnerel.yxcz.act.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnerel.yxcz.R;
import com.elnerel.yxcz.act.main.MainActivity;
import com.elnerel.yxcz.act.reward.RewardRecordActivity;
import com.elnerel.yxcz.commons.CoreActivity;
import com.elnerel.yxcz.commons.MyApplication;

public class ActivateWalletResultActivity extends CoreActivity {
    private ImageView iconView;
    private TextView resultText;
    private boolean success;

    @Override
    protected final void initViews() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activate_wallet_result);
        success = getIntent().getBooleanExtra("result", false);
        setTitleText("激活钱包");
        iconView = (ImageView) findViewById(R.id.activate_result_icon_iv);
        resultText = (TextView) findViewById(R.id.activate_result_result_tv);
        if (success) {
            iconView.setImageResource(R.drawable.bottom_confirm_n);
            resultText.setText("激活成功!");
            ((MyApplication) getApplication()).setWalletActivated(true);
            // Returns early so the failure text below does not overwrite the success text.
            return;
        }
        iconView.setImageResource(R.drawable.bottom_confirm_n);
        resultText.setText("激活失败!");
    }

    public void onNextStep(View v) {
        startActivity(new Intent(this, RewardRecordActivity.class));
        finish();
    }

    @Override
    protected void onStop() {
        // Only a successful activation sends the refresh broadcast, and it is sent on every stop,
        // not just the first.
        if (success) {
            sendBroadcast(new Intent(MainActivity.REFRESH_ACTION));
        }
        super.onStop();
    }
}
