/*
 * Button listener that only dismisses the dialog it was pressed in.
 */
package com.elnerel.yxcz.commons;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnClickListener {
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
