/*
 * A plain Dialog built with the app's myDialog style, which DialogBuilder.create fills with
 * content.
 */
package com.elnerel.yxcz.commons;

import android.app.Dialog;
import android.content.Context;

import com.elnerel.yxcz.R;

public final class CustomDialog extends Dialog {
	public CustomDialog(final Context context) {
		super(context, R.style.myDialog);
	}

}
