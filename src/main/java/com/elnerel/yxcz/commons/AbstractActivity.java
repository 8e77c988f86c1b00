/*
 * Every screen built on this class is wrapped in a shared frame. Its setContentView installs the
 * common activity layout, looks up the title bar, body frame and nav buttons, and then places the
 * caller's view inside the body frame. Helpers built on that frame show or remove a retry error
 * page and replace the header. One loading dialog is driven either by direct show/dismiss calls or
 * by the reference count in loadingCounter. The lifecycle callbacks log each state, and the
 * activity passes itself to the application's addActivity on create and to removeActivity on
 * destroy.
 */
package com.elnerel.yxcz.commons;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elnerel.yxcz.R;
import com.elnerel.yxcz.util.Logger;
import com.umeng.a.a_2;

import java.util.concurrent.atomic.AtomicInteger;

public class AbstractActivity extends FragmentActivity {

	/**
	 * Set only by initViews, so it stays null until one of the setContentView overloads has run.
	 */
	protected LinearLayout rootLayout;
	private ViewGroup titleLayout;
	private FrameLayout bodyLayout;
	private ImageButton leftNavButton, rightNavButton;
	private TextView titleView;
	private View errorView;
	private View contentView;
	private Dialog loadingDialog;
	/**
	 * The simple name of the runtime subclass, not of this class; it is used as the log tag.
	 */
	public String className = getClass().getSimpleName();
	// 正在加载的请求计数，减到0时关闭加载框
	private AtomicInteger loadingCounter = new AtomicInteger(0);

	/**
	 * Needs bodyLayout already looked up, so it is only called after initViews; contentView keeps
	 * only the most recent body view.
	 */
	private void addBodyView(View bodyView, ViewGroup.LayoutParams params) {
		this.contentView = bodyView;
		bodyLayout.addView(contentView, params);
	}

	/**
	 * Any lookup returns null when the inflated layout lacks that id. Each nav button therefore
	 * gets its listener only when it is present: left uses FinishClickListener, right uses
	 * HomeClickListener.
	 */
	private void initViews() {
		rootLayout = (LinearLayout) findViewById(R.id.root_view);
		titleLayout = (ViewGroup) findViewById(R.id.title_layout);
		bodyLayout = (FrameLayout) findViewById(R.id.body_layout);
		leftNavButton = (ImageButton) findViewById(R.id.title_nav_left_ib);
		titleView = (TextView) findViewById(R.id.title_tv);
		rightNavButton = (ImageButton) findViewById(R.id.title_nav_right_ib);
		if (leftNavButton != null) {
			leftNavButton.setOnClickListener(new FinishClickListener(this));
		}
		if (rightNavButton != null) {
			rightNavButton.setOnClickListener(new HomeClickListener(this));
		}

	}

	private void logLifecycle(String state) {
		Logger.debug(className, "-----" + state + "----------------");
	}

	/**
	 * Show loading dialog
	 * 
	 * @param cancelListener
	 *            called when the dialog is canceled
	 */
	public final void showLoadingDialog(DialogInterface.OnCancelListener cancelListener) {
		showDefaultLoading();
		loadingDialog.setOnCancelListener(cancelListener);
	}

	/**
	 * Shows the error page in the body layout; must be called after
	 * setContentView
	 */
	protected final void showErrorPage(View.OnClickListener listener) {
		Logger.debug(className, "showErrorPage ");
		errorView = LayoutInflater.from(this).inflate(
				R.layout.layout_load_failed, null);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
				Gravity.TOP);
		bodyLayout.addView(errorView, params);
		Button button = (Button) errorView.findViewById(R.id.try_again_btn);
		button.setOnClickListener(listener);
	}

	protected final void showMainHeader() {
		View headerView = getLayoutInflater().inflate(
				R.layout.layout_main_header, null);
		// Clearing the title bar means the inflated header replaces titleView and the nav buttons;
		// their fields still point at the detached views.
		titleLayout.removeAllViews();
		titleLayout.addView(headerView);
	}

	protected final void hideTitle() {
		titleLayout.setVisibility(View.GONE);
	}

	public final void setTitleText(String title) {
		if (titleView != null) {
			titleView.setText(title);
		}
	}

	protected final void hideRightNav() {
		rightNavButton.setVisibility(View.INVISIBLE);
	}

	public final void showConfirmDialog(String message) {
		DialogBuilder builder = new DialogBuilder(this);
		builder.setDefaultTitle();
		builder.setMessage(message);
		builder.setPositiveButton(new DismissFinishClickListener(this));

		Dialog dialog = builder.create();
		dialog.setOnCancelListener(
				new DismissFinishCancelListener(AbstractActivity.this));
		dialog.show();
	}

	public final View getBodyLayout() {
		return bodyLayout;
	}

	public final void showShortMessage(String messageString) {
		DialogHelper.showMessage(AbstractActivity.this, messageString);
	}

	/**
	 * Removes the error page; must be called after showErrorPage
	 */
	protected final void dismissErrorPage() {
		Logger.debug(className, "dismissErrorPage ");
		// A null errorView means no error page is shown or it was already removed, so a second
		// dismiss in a row throws.
		if (errorView == null) {
			throw new IllegalStateException(
					"please user showLoadingWidget before this api");
		}
		bodyLayout.removeView(errorView);
		errorView = null;
	}

	/**
	 * Works apart from loadingCounter, but it shares loadingDialog, so a hideLoading that brings
	 * the count to zero also dismisses a dialog opened here.
	 */
	public final void showLoadingDialogWithText(String text) {
		// One already showing is closed first, as nothing could close it once replaced.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		loadingDialog = DialogHelper.showLoading(AbstractActivity.this, text);
		loadingDialog.show();
	}

	public final void showLoading() {
		// Reference count example: two overlapping requests call showLoading, giving 1 (dialog
		// shown) and then 2 (nothing). Two hideLoading calls then give 1 and 0, and only the 0
		// closes the dialog.
		int result = loadingCounter.incrementAndGet();
		if (result == 1) {
			loadingDialog = DialogHelper.showLoading(AbstractActivity.this,
					"加载中...");
			// Not cancelable, so the dialog stays until the count returns to zero.
			loadingDialog.setCancelable(false);
			loadingDialog.show();
		}
	}

	public final void showToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	public final void hideLoading() {
		int result = loadingCounter.decrementAndGet();
		// Only the step down to exactly zero dismisses. dismissLoadingDialog throws when no dialog
		// exists, so every hideLoading must pair with an earlier showLoading.
		if (result == 0) {
			dismissLoadingDialog();
		}
	}

	public final void showDefaultLoading() {
		showLoadingDialogWithText("加载中...");
	}

	public final void dismissLoadingDialog() {
		// Callers must only dismiss while a dialog from one of the show methods is open.
		if (loadingDialog == null) {
			throw new RuntimeException("current window have not showing progress!");
		}
		loadingDialog.dismiss();
		// Clearing the field keeps the next showLoadingDialogWithText from dismissing a dialog
		// that is already gone.
		loadingDialog = null;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before any content is added, so this
		// must come before any setContentView call.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		((MyApplication) getApplication()).addActivity(AbstractActivity.this);
		logLifecycle("onCreate");
		a_2.a();
	}

	@Override
	protected void onDestroy() {
		((MyApplication) getApplication())
				.removeActivity(AbstractActivity.this);
		// Logged before super.onDestroy so the entry comes while the activity is still intact.
		logLifecycle("onDestroy");
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		logLifecycle("onPause");
		a_2.a(this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		logLifecycle("onResume");
		a_2.b(this);
		super.onResume();
	}

	@Override
	protected void onStop() {
		logLifecycle("onStop");
		super.onStop();
	}

	@Override
	public void onUserInteraction() {
		logLifecycle("onUserInteraction");
		super.onUserInteraction();
	}

	@Override
	protected void onUserLeaveHint() {
		logLifecycle("onUserLeaveHint");
		super.onUserLeaveHint();
	}

	@Override
	public void setContentView(int layoutResID) {
		// layoutResID does not become the window content. The shared layout does, and the
		// requested layout is inflated into its body frame.
		super.setContentView(R.layout.layout_activity);

		initViews();
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		// Inflating with a null parent drops the root's XML layout params; MATCH_PARENT on both
		// axes is applied instead.
		View bodyView = LayoutInflater.from(AbstractActivity.this)
				.inflate(layoutResID, null);
		addBodyView(bodyView, params);
	}

	@Override
	public void setContentView(View bodyView, ViewGroup.LayoutParams params) {

		// The same frame is installed here, and the caller's view keeps the params it was given.
		super.setContentView(R.layout.layout_activity);
		initViews();
		addBodyView(bodyView, params);
	}
}
