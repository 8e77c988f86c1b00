/*
 * Uses the Activity managed-dialog API by numeric id: 1 is a wait box, 2 a loading box, 5 an alert
 * and 6 a confirm. onCreateDialog builds the dialog from the title, icon and message fields, and
 * onPrepareDialog records the id being shown. onDismiss removes that id, so the next showDialog
 * builds a fresh dialog with current values. showAlertDialog fills the fields before calling
 * showDialog(5).
 */
package com.elnerel.yxcz.commons;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.TextView;

import com.elnerel.yxcz.R;

@SuppressLint("HandlerLeak")
public abstract class BaseDialogActivity extends BaseActivity implements DialogInterface.OnClickListener,
		DialogInterface.OnDismissListener {

	/**
	 * 显示dialog 的相关资源
	 */

	private int dialogStyle;
	/**
	 * Read by onCreateDialog when it builds ids 5 and 6; showAlertDialog sets these three fields.
	 */
	private String dialogTitle;
	private CharSequence dialogMessage;
	private Drawable dialogIcon;
	/**
	 * Holds the id of the last dialog passed to onPrepareDialog; it stays 0 before any dialog is
	 * shown.
	 */
	private int currentDialogId;
	/**
	 * The most recent dialog built by onCreateDialog; updateProgressMessage and subclasses read
	 * it.
	 */
	protected Dialog currentDialog = null;

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Locks the orientation to ignore the sensor and keeps the screen on while this activity's
		// window is visible.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// uiHandler stays null until onCreate has run.
		uiHandler = new ProgressMessageHandler(BaseDialogActivity.this);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		// 不可取消的等待框
		case 1:
			LoadingDialog waitDialog = new LoadingDialog(this);
			waitDialog.setIndeterminate(true);
			waitDialog.setCancelable(false);
			currentDialog = waitDialog;
			break;

		// 可取消的加载框
		case 2:
			LoadingDialog loadingDialog = new LoadingDialog(this);
			loadingDialog.setIndeterminate(true);
			loadingDialog.setCancelable(true);
			currentDialog = loadingDialog;

			break;
		// 只有确定按钮的提示框
		case 5:
			DialogBuilder builder = new DialogBuilder(this);
			builder.setMessage(dialogMessage);
			builder.setTitle(dialogTitle);
			builder.setNegativeButton(R.string.ok, this);
			builder.setIcon(dialogIcon);
			builder.setLayout(dialogStyle);
			currentDialog = builder.create();
			currentDialog.setCancelable(false);

			break;
		// 确定/取消提示框
		case 6:
			builder = new DialogBuilder(this);
			builder.setIcon(dialogIcon);
			builder.setMessage(dialogMessage);
			builder.setTitle(dialogTitle);
			builder.setLayout(dialogStyle);
			builder.setPositiveButton(this);
			builder.setNegativeButton(R.string.cancel, this);
			currentDialog = builder.create();
			// 设置不能被其它位置的点击取消掉
			currentDialog.setCancelable(false);
			break;

		default:
			break;
		}
		if (currentDialog != null) {
			// The dismiss listener routes to onDismiss, which removes the managed dialog so it is
			// rebuilt on the next show.
			currentDialog.setOnDismissListener(this);
		}
		return currentDialog;

	}

	public final void showAlertDialog(CharSequence messageString) {
		if (messageString != null) {
			// Title and icon are reset on every call to the standard tips ones.
			dialogTitle = getResources().getString(R.string.dialog_title);
			dialogIcon = getResources().getDrawable(R.drawable.common_tips);
			dialogMessage = messageString;
			// onDismiss removes dialog 5 after each close, so every call builds a new alert
			// showing the new message.
			showDialog(5);
		} else {
			new IllegalArgumentException(
					"titleString, iconDrawable or messageString is null for"
							+ " showAlertDialog(String titleString, Drawable iconDrawable, "
							+ "String messageString)");
		}

	}

	public final void dismissCurrentDialog() {
		// 只关闭等待框和加载框
		if (currentDialogId > 0 && currentDialogId < 3)

		{
			try {
				// dismissDialog throws IllegalArgumentException for an id never shown through
				// showDialog; that case is only printed.
				dismissDialog(currentDialogId);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * 改变dialog的消息内容
	 * 
	 * @param messageString
	 *            消息主题
	 */
	public final void updateProgressMessage(final String messageString) {
		// The cast assumes currentDialog is a ProgressDialog, as the LoadingDialog from ids 1 and
		// 2 is; after an alert or confirm it throws ClassCastException.
		ProgressDialog dialog = (ProgressDialog) currentDialog;
		if (dialog.isShowing()) {
			dialog.setMessage(messageString);
			// Also writes the text into a custom msg view when the dialog's layout has one.
			TextView msg = (TextView) dialog.findViewById(R.id.msg);
			if (msg != null) {
				msg.setText(messageString);
			}
			dialog.onContentChanged();
		}
	}

	/*
	 * dialog的点击事件监听
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {

		switch (which) {
		// Both buttons only dismiss, and the dismiss then triggers onDismiss and removeDialog.
		case R.id.positiveButton:
			dialog.dismiss();
			break;

		case R.id.negativeButton:
			dialog.dismiss();
			break;

		default:
			break;
		}
	}

	/*
	 * dialog消失之后,删除之前创建的dialog
	 */
	@Override
	public void onDismiss(DialogInterface dialog) {
		// Removes by currentDialogId, which is the last prepared id, not necessarily the id of the
		// dialog passed in.
		removeDialog(currentDialogId);
	}

	/**
	 * 准备dialog
	 * 
	 * @param id
	 *            dialog的ID
	 * @param dialog
	 */
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		// Recorded on every showDialog, because prepare runs each time a managed dialog is shown.
		currentDialogId = id;
		DialogBuilder builder;
		switch (id) {
		case 1:
			((ProgressDialog) dialog).setMessage(dialogMessage);

			break;

		case 2:
			((ProgressDialog) dialog).setMessage(dialogMessage);
			break;


		case 5:

			builder = new DialogBuilder(this);
			builder.setMessage(dialogMessage);
			builder.setTitle(dialogTitle);
			builder.setNegativeButton(R.string.ok, this);
			builder.setIcon(dialogIcon);
			builder.setLayout(dialogStyle);

			break;

		case 6:
			builder = new DialogBuilder(this);
			builder.setIcon(dialogIcon);
			builder.setMessage(dialogMessage);
			builder.setTitle(dialogTitle);
			builder.setLayout(dialogStyle);
			builder.setPositiveButton(this);
			builder.setNegativeButton(R.string.cancel, this);
			break;
		default:
			break;
		}
	}

	protected Handler uiHandler;

}
