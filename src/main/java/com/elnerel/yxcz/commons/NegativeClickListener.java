/*
 * Passes a press of the negative button to the builder's negativeListener, with the dialog and the
 * button's view id as the which value.
 */
package com.elnerel.yxcz.commons;

import android.view.View;

import com.elnerel.yxcz.R;

final class NegativeClickListener implements View.OnClickListener {
	final DialogBuilder builder;
	final CustomDialog dialog;

	NegativeClickListener(DialogBuilder builder, CustomDialog dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}

	public final void onClick(View v) {
		builder.negativeListener.onClick(dialog, R.id.negativeButton);
	}
}
