/*
 * Entry screen that either logs in straight away or first asks the user to accept a payment
 * service agreement. If the global preferences already hold the FIRST_RUN key, the start panel is
 * hidden and login() runs at once; otherwise the start panel is shown. Once the checkbox is
 * ticked, the start button runs WoaLoginManager.startLogin, whose WoaLoginCallback calls login()
 * on success, and LoginCallback then opens MainActivity. Both callbacks pass their result through
 * handleLoginResult, which puts the start panel back and shows an alert on any failure.
 */
package com.elnerel.yxcz.act;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elnerel.yxcz.R;
import com.elnerel.yxcz.act.login.LoginManager;
import com.elnerel.yxcz.act.login.WoaLoginManager;
import com.elnerel.yxcz.act.policy.PrivacyActivity;
import com.elnerel.yxcz.commons.AlertHelper;
import com.elnerel.yxcz.commons.BaseActivity;
import com.elnerel.yxcz.commons.MyApplication;
import com.elnerel.yxcz.util.ResultCode;

public class FirstActivity extends BaseActivity implements View.OnClickListener {
	private LinearLayout loadingContainer;
	private LinearLayout startContainer;
	/**
	 * Package-visible so LoginCallback can use it as the Intent's context; it is set in onCreate,
	 * so it is null before that.
	 */
	Context context;
	private CheckBox policyCheck;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_first);
		
		context = this;
		loadingContainer = (LinearLayout) findViewById(R.id.loading_container);
		startContainer = (LinearLayout) findViewById(R.id.start_container);
		
		View startBtn = findViewById(R.id.btn_start);
		startBtn.setOnClickListener(this);
		
		policyCheck = (CheckBox) findViewById(R.id.image_check);
		policyCheck.setOnClickListener(this);
		TextView policy = (TextView) findViewById(R.id.text_policy);
		policy.setOnClickListener(this);
		String text = "同意《" + "盛付通支付服务协议" + "》";
		SpannableStringBuilder style = new SpannableStringBuilder(text);
		// Colors from index 2, just past the two characters of 同意, to the end of the text, so both
		// brackets and the agreement name turn blue while 同意 keeps the default color.
		style.setSpan(new ForegroundColorSpan(Color.parseColor("#129cda")),
		        "同意".length(), text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		policy.setText(style);
		
		SharedPreferences preferences = MyApplication.getInstance().getSharedPreferences("preference_globl_setting",
                Context.MODE_PRIVATE);
		 // Only the key's presence is checked, not its value.
		 if (preferences.contains("FIRST_RUN")) {//已经运行过，就不要显示协议了
			 startContainer.setVisibility(View.GONE);
			 // The loading panel is left visible while the login request runs.
			 login();
	     } else {
	    	 loadingContainer.setVisibility(View.GONE);
	    	 startContainer.setVisibility(View.VISIBLE);
	     }

	}

	
	/**
	 * Second login step, called directly on repeat launches and from WoaLoginCallback after the
	 * first step succeeds.
	 */
	final void login() {
		LoginManager manager = LoginManager.getInstance(context);
		manager.login(new LoginCallback(this));
	}

	/**
	 * Success means code equals ResultCode.HTTP_OK; any other code swaps back to the start panel
	 * so the user can retry with the start button, and shows errorMsg in an alert.
	 */
	public final boolean handleLoginResult(int code, String errorMsg) {
		final boolean success = (code == ResultCode.HTTP_OK);
		if (!success) {
			loadingContainer.setVisibility(View.GONE);
	    	 startContainer.setVisibility(View.VISIBLE);
			AlertHelper.showAlert(this, errorMsg);
		}
		return success;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_start:
			if (!policyCheck.isChecked()) {
				Toast.makeText(context, "请勾选盛付通支付服务协议", Toast.LENGTH_SHORT).show();
				return;
			}
			loadingContainer.setVisibility(View.VISIBLE);
	    	 startContainer.setVisibility(View.GONE);
			WoaLoginManager manager = WoaLoginManager.getInstance(context);
			manager.startLogin(new WoaLoginCallback(this));
			break;
		case R.id.text_policy:
			Intent intent = new Intent(this, PrivacyActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

}
