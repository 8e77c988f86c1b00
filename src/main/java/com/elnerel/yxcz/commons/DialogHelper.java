/*
 * Two shortcuts for common dialogs. One shows a tip dialog with a message and a dismissing OK
 * button. The other shows a loading dialog at once and returns it so the caller can close it.
 */
package com.elnerel.yxcz.commons;

import android.app.Dialog;
import android.content.Context;

import com.elnerel.yxcz.R;

/**
 * Dialog提示框帮助类.
 * 
 */
public final class DialogHelper {

	public static void showMessage(final Context context, final String message) {
		DialogBuilder builder = new DialogBuilder(context);
		builder.setDefaultTitle();
		builder.setMessage(message);
		builder.setNegativeButton(R.string.ok, new DialogDismissListener());
		builder.create().show();
	}

	public static Dialog showLoading(final Context context, final String message) {
		// This is the widget package's LoadingDialog, not the one in this package.
		com.elnerel.yxcz.widget.LoadingDialog dialog = new com.elnerel.yxcz.widget.LoadingDialog(context);
		dialog.setMessage(message);
		dialog.setCancelable(true);
		dialog.setOnCancelListener(null);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		return dialog;
	}
}
