/*
 * Button listener that dismisses the dialog and then finishes its activity, so one press closes
 * both the dialog and the screen.
 */
package com.elnerel.yxcz.commons;

import android.content.DialogInterface;

final class DismissFinishClickListener implements DialogInterface.OnClickListener {
	final AbstractActivity activity;

	DismissFinishClickListener(AbstractActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.finish();
	}
}
