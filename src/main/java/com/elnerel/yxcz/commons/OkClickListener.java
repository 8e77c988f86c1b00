/*
 * Dialog button listener that dismisses the dialog and does nothing else.
 */
package com.elnerel.yxcz.commons;

import android.content.DialogInterface;

final class OkClickListener implements DialogInterface.OnClickListener {
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
