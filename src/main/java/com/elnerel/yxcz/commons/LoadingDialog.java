/*
 * Progress dialog whose content is replaced by the app's loading layout when the dialog is
 * created.
 */
package com.elnerel.yxcz.commons;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.elnerel.yxcz.R;

public final class LoadingDialog extends ProgressDialog {

	public LoadingDialog(final Context context) {
		super(context);
	}

	public final void setMessage(final CharSequence message) {
		TextView text = (TextView) findViewById(R.id.msg);
		// Until onCreate has set the loading layout there is no msg view, so a message passed
		// before that is not shown.
		if (text != null) {
			text.setText(message);
		}
	}
	

	@Override
	protected final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_loading);
	}
}
