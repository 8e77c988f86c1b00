/*
 * When its dialog is cancelled, it dismisses the dialog and finishes the activity, so backing out
 * of the dialog also leaves the screen.
 */
package com.elnerel.yxcz.commons;

import android.content.DialogInterface;

final class DismissFinishCancelListener implements DialogInterface.OnCancelListener {
	final AbstractActivity activity;

	DismissFinishCancelListener(AbstractActivity activity) {
		this.activity = activity;
	}

	public final void onCancel(DialogInterface dialog) {
		dialog.dismiss();
		activity.finish();
	}
}
