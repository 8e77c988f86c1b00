/*
 * Shows a dialog with the default tip title, the given message and one OK button whose listener
 * only dismisses the dialog.
 */
package com.elnerel.yxcz.commons;

import android.content.Context;

import com.elnerel.yxcz.R;

public final class AlertHelper {
	public static void showAlert(Context context, String message) {
		DialogBuilder builder = new DialogBuilder(context);
		builder.setDefaultTitle();
		builder.setMessage(message);
		builder.setNegativeButton(R.string.ok, new OkClickListener());
		builder.create().show();
	}
}
