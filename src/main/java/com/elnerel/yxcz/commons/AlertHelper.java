package com.elnerel.yxcz.commons;

import android.content.Context;

import com.elnerel.yxcz.R;

public final class AlertHelper {
	/**
	 * Shows a message under the default title, with one OK button (placed as the negative button)
	 * that only dismisses.
	 */
	public static void showAlert(Context context, String messageRes) {
		DialogBuilder builder = new DialogBuilder(context);
		builder.setDefaultTitle();
		builder.setMessage(messageRes);
		builder.setNegativeButton(R.string.ok, new OkClickListener());
		builder.create().show();
	}
}
