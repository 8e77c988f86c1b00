/*
 * Welcome screen that requires the policy checkbox and then logs in. onCreate uses isWoaAuthorized
 * to decide whether to hide the policy bar and log in at once; otherwise WelcomeEnterClickListener
 * runs WOA login first on tap. LoginCallback and WoaLoginCallback receive the results and read or
 * write the package-private views and fields here. WelcomeHandler runs queued work on the main
 * thread, and WoaFinishReceiver turns the finish broadcast into a MSG_SHOW_LOADING message. All
 * pending handler work is dropped in onDestroy.
 */
package com.elnerel.yxcz;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.elnerel.yxcz.act.login.LoginManager;
import com.elnerel.yxcz.commons.AbstractActivity;
import com.elnerel.yxcz.commons.MyApplication;
import com.elnerel.yxcz.util.DeviceInfo;
import com.elnerel.yxcz.util.Prefs;
import com.elnerel.yxcz.util.ResultCode;
import com.elnerel.yxcz.widget.CustomProgressBar;

/**
 * 欢迎界面
 */
public class WelcomeActivity extends AbstractActivity {

	/**
	 * WelcomeHandler answers this by opening FirstActivity with a fade. It is removed on back
	 * press so it cannot fire after the user leaves.
	 */
	static final int MSG_START_FIRST = 1;
	/**
	 * Sent by WoaFinishReceiver. WelcomeHandler answers it by locking the UI and calling
	 * startLogin.
	 */
	static final int MSG_SHOW_LOADING = 2;
	private TextView policyText;
	private View bottomLayout;

	/**
	 * Only HTTP_OK counts as success. Every other code takes the failure branch of both login
	 * callbacks.
	 */
	public static boolean isSuccessCode(int code) {
		return code == ResultCode.HTTP_OK;
	}

	/**
	 * Action that finishReceiver listens for. It is registered in onCreate and unregistered in
	 * onDestroy.
	 */
	public static String finishAction = "com.elnerel.yxcz.woa_finish";

	CheckBox policyCheck;

	CustomProgressBar progressBar;

	View enterView;

	/**
	 * Built when the activity is constructed, so it is bound to the looper of the constructing
	 * thread.
	 */
	Handler handler = new WelcomeHandler(this);

	/**
	 * Set in onCreate just before any automatic login. LoginCallback measures its three-second
	 * minimum from this value.
	 */
	long startTime;

	/**
	 * Read from the "relogin" intent extra. When true, a successful login returns RESULT_OK
	 * instead of opening MainActivity, and back exits the whole app.
	 */
	boolean relogin = false;

	@Override
	public void onBackPressed() {
		// Only MSG_START_FIRST is removed here. A queued MSG_SHOW_LOADING remains until onDestroy
		// clears the queue.
		if (handler.hasMessages(MSG_START_FIRST)) {
			handler.removeMessages(MSG_START_FIRST);
		}
		super.onBackPressed();
	}

	private BroadcastReceiver finishReceiver = new WoaFinishReceiver(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);
		// Defaults to false when the extra is absent.
		relogin = getIntent().getBooleanExtra("relogin", false);

		hideTitle();

		enterView = findViewById(R.id.welcome_enter_iv);
		progressBar = (CustomProgressBar) findViewById(R.id.probar_loading);
		policyCheck = (CheckBox) findViewById(R.id.image_check);
		policyText = (TextView) findViewById(R.id.text_policy);
		bottomLayout = findViewById(R.id.bottom_layout);

		enterView.setOnClickListener(enterClickListener);
		
		if (isWoaAuthorized()) {
			bottomLayout.setVisibility(View.INVISIBLE);
			// Accepted at the authorisation, so enter still works after a failed login.
			policyCheck.setChecked(true);
		} else {
			bottomLayout.setVisibility(View.VISIBLE);
		}

		String tipString = "同意" + "《盛付通支付服务协议》";

		SpannableStringBuilder builder = new SpannableStringBuilder(tipString);

		// start is the length of the leading word, so the colour span covers the bracketed title
		// through to the end of the string.
		final int start = "同意".length();
		builder.setSpan(new ForegroundColorSpan(Color.parseColor("#129cda"))
				, start, tipString.length(),
				Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

		policyText.setText(builder);
		policyText.setOnClickListener(new PrivacyClickListener(this));

        // Runs on every creation of this screen, before any login starts.
        MyApplication.getDataCache().clear();

		startTime = System.currentTimeMillis();
	
		// Authorized devices log in straight away without a tap; all others wait for the enter
		// view.
		if (isWoaAuthorized()) {
			showLoadingAndLogin();
		}
		
		// The receiver is registered after the automatic login call, so a broadcast sent before
		// this point is not received.
		IntentFilter filter = new IntentFilter();
		filter.addAction(finishAction);
		registerReceiver(finishReceiver, filter);
	}

	private View.OnClickListener enterClickListener = new WelcomeEnterClickListener(this);

	/**
	 * true when no WOA authorization is needed and the stored SIM serial is empty or
	 * matches the current one
	 */
	final boolean isWoaAuthorized() {
		// Worked: an unset NEED_WOA_AUTH reads as true, so auth is needed. With the flag false, a
		// stored serial X and a current serial Y, needAuth becomes true and false is returned.
		boolean needAuth = false;
		needAuth = Prefs.getBoolean("NEED_WOA_AUTH", true);
		if (!needAuth) {
			String currentSerial = DeviceInfo.getSimSerial(this);
			String serial = Prefs.getString("SIM_SERIAL", "");
			// A null current serial against a non-empty stored one makes equals return false, so
			// auth is needed.
			needAuth = !TextUtils.isEmpty(serial) ? !serial
					.equals(currentSerial) : false;
		}
		return !needAuth;
	}

	/**
	 * 显示加载框，开始登录
	 */
	final void showLoadingAndLogin() {
		// Locks the enter view and checkbox so a second login cannot start while this one runs.
		// The login callbacks unlock them again on failure.
		progressBar.setVisibility(View.VISIBLE);
		this.enterView.setVisibility(View.GONE);
		this.enterView.setEnabled(false);
		this.policyCheck.setEnabled(false);

		this.startLogin();
	}

	final void startLogin() {
		// Each call creates a new LoginCallback bound to this activity, and that callback handles
		// the result.
		LoginManager.getInstance(this).login(new LoginCallback(this));
	}

	@Override
	protected void onDestroy() {
		// Unregistered here to pair with the registration in onCreate; this must happen before
		// super.onDestroy.
		unregisterReceiver(finishReceiver);
		// A pending launch of the main or first screen must not outlive this one.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// In relogin mode, back finishes this screen, stops push and exits the app. Returning true
		// keeps the default back handling and onBackPressed from running.
		if (keyCode == KeyEvent.KEYCODE_BACK && relogin) {
			finish();
			MyApplication application = (MyApplication) this.getApplication();
			application.stopPush();
			application.stopPushService();
			application.exitApp();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

}
