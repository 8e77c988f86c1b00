/*
 * Title-less reward screen. onCreate binds the views, wires the close icon and starts
 * RewardLoadTask, which fills the views and calls updateButtons. updateButtons chooses between a
 * single top-up button (mode 1) and a records button plus a second button (any other mode). The
 * static helpers format and test LotteryRecord lists for RewardLoadTask. The handler and
 * refreshRunnable are created in the constructor, posted after loading and removed in onDestroy.
 */
package com.elnerel.yxcz.act.reward;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elnerel.yxcz.R;
import com.elnerel.yxcz.commons.MyApplication;
import com.elnerel.yxcz.http.RequestProxy;
import com.elnerel.yxcz.util.AmountFormatter;

import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

public class RewardNewActivity extends FragmentActivity {
	private final String tag;
	private ImageView closeButton;
	MyApplication app;
	RequestProxy apiClient;
	ProgressBar progressBar;
	private LinearLayout topLayout;
	TextView issueHintView;
	TextView issueNoView;
	TextView lastWinInfoView;
	TextView lastIssueInfoView;
	TextView issueInfoView;
	TextView issueTimeView;
	TextView numberView;
	private Button firstButton;
	private Button secondButton;
	Handler handler;
	Runnable refreshRunnable;

	/**
	 * The no-argument Handler that RewardHandler extends attaches to the looper of the thread
	 * constructing the activity; refreshRunnable is ready before any load finishes.
	 */
	public RewardNewActivity() {
		this.tag = "RewardNewActivity";
		this.handler = new RewardHandler(this);
		this.refreshRunnable = new CountdownTicker(this);
	}

	/**
	 * Mode 1 shows one button that finishes the screen and hides the second. Every other value
	 * shows both, with the first opening the record list. Each call replaces the listeners, so
	 * repeated calls leave one listener per button.
	 */
	void updateButtons(int mode) {
		if (1 == mode) {
			this.firstButton.setVisibility(View.VISIBLE);
			this.firstButton.setText("立即充值");
			this.firstButton
					.setOnClickListener(new DismissClickListener(this));
			this.secondButton.setVisibility(View.GONE);
			return;
		}
		this.firstButton.setVisibility(View.VISIBLE);
		this.firstButton.setText(R.string.reward_info);
		this.firstButton.setOnClickListener(new OpenRecordClickListener(this));
		this.secondButton.setVisibility(View.VISIBLE);
		this.secondButton.setText("充值获彩票");
		this.secondButton.setOnClickListener(new ExitClickListener(this));
	}

	/**
	 * Colours the last suffixLength characters red; e.g. "您的号码为:12" has length 8, so suffix 2
	 * spans indices 6 to 8. A suffixLength above text.length() gives a negative start, and setSpan
	 * throws.
	 */
	static void setColoredSuffix(TextView textView, String text,
			int suffixLength) {
		SpannableStringBuilder builder = new SpannableStringBuilder(
				text);
		ForegroundColorSpan span = new ForegroundColorSpan(
				Color.parseColor("#B80000"));
		builder.setSpan(span, text.length()
				- suffixLength, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		textView.setText(builder);
	}

	/**
	 * Treats null like empty, since RewardLoadTask's filters return null when there are no
	 * records.
	 */
	static boolean isListEmpty(List list) {
		if ((list == null) || (list.size() == 0))
			return true;
		return false;
	}

	// Next draw is at 20:30 today, or tomorrow once that time has passed
	static long getNextDrawTime() {
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.HOUR_OF_DAY, 20);
		calendar.set(Calendar.MINUTE, 30);
		calendar.set(Calendar.SECOND, 0);
		long timeInMillis;
		if (System.currentTimeMillis() < calendar.getTimeInMillis()) {
			timeInMillis = calendar.getTimeInMillis();
		} else {
			// Calendar is lenient by default, so adding one to the last day of a month rolls over
			// to the first day of the next month.
			calendar.set(Calendar.DAY_OF_MONTH,
					calendar.get(Calendar.DAY_OF_MONTH) + 1);
			timeInMillis = calendar.getTimeInMillis();
		}
		return timeInMillis;
	}

	/**
	 * True as soon as one record has status "1"; null or empty lists give false.
	 */
	static boolean hasWinner(List records) {
		if ((records != null) && (records.size() != 0)) {
			Iterator iterator = records.iterator();
			do {
				if (!iterator.hasNext())
					break;
				if (!"1".equals(((LotteryRecord) iterator.next()).status))
					continue;
				return true;
			} while (true);
		}
		return false;
	}

	/**
	 * Joins each number passed through AmountFormatter.formatNumber with commas and no trailing
	 * comma, so two records give "a,b" and an empty list gives "". records must not be null.
	 */
	static String joinNumbers(List records) {
		StringBuilder builder = new StringBuilder();
		for (int i = 0;; i++) {
			if (i >= records.size())
				return builder.toString();
			String number = AmountFormatter
					.formatNumber(((LotteryRecord) records.get(i)).number);
			builder.append(number);
			if (i == -1 + records.size())
				continue;
			builder.append(",");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, because Android rejects window
		// features once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_reward_new);
		getIntent();
		this.closeButton = ((ImageView) findViewById(R.id.dialog_close_iv));
		this.progressBar = ((ProgressBar) findViewById(R.id.load_progressbar));
		this.topLayout = ((LinearLayout) findViewById(R.id.top_layout));
		this.issueHintView = ((TextView) findViewById(R.id.lottery_issure_hint_tv));
		this.issueNoView = ((TextView) findViewById(R.id.lottery_issure_no_tv));
		this.lastWinInfoView = ((TextView) findViewById(R.id.lottery_last_win_info_tv));
		this.lastIssueInfoView = ((TextView) findViewById(R.id.lottery_last_issue_info_tv));
		this.issueInfoView = ((TextView) findViewById(R.id.lottery_issue_info_tv));
		this.issueTimeView = ((TextView) findViewById(R.id.lottery_issue_time_tv));
		this.numberView = ((TextView) findViewById(R.id.lottery_number_tv));
		this.firstButton = ((Button) findViewById(R.id.lottery_1_btn));
		this.secondButton = ((Button) findViewById(R.id.lottery_2_btn));
		this.closeButton.setOnClickListener(new CloseClickListener(this));
		this.app = ((MyApplication) getApplication());
		// apiClient must be set before the task starts, because RewardLoadTask's doInBackground
		// reads it.
		this.apiClient = this.app.getRequestProxy();
		RewardLoadTask task=new RewardLoadTask(this);
		task.start();
	}

	@Override
	protected void onDestroy() {
		// Removes a pending refreshRunnable so it does not run after the activity is destroyed.
		this.handler.removeCallbacks(this.refreshRunnable);
		super.onDestroy();
	}

}
