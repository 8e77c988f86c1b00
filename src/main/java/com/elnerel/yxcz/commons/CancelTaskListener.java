/*
 * When the loading dialog is cancelled, it dismisses the dialog, cancels the request task with
 * interruption and finishes the task's activity.
 */
package com.elnerel.yxcz.commons;

import android.content.DialogInterface;

final class CancelTaskListener implements DialogInterface.OnCancelListener {
	final BaseUiAsyncTask task;

	CancelTaskListener(BaseUiAsyncTask task) {
		this.task = task;
	}

	public final void onCancel(DialogInterface dialog) {
		dialog.dismiss();
		task.cancel(true);
		task.activity.finish();
	}
}
