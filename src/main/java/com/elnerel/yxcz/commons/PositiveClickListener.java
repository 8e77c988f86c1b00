/*
 * Passes a press of the positive button to the builder's positiveListener, with the dialog and
 * R.id.positiveButton as the which value.
 */
package com.elnerel.yxcz.commons;

import android.view.View;

import com.elnerel.yxcz.R;

final class PositiveClickListener implements View.OnClickListener {
	final DialogBuilder builder;
	final CustomDialog dialog;

	PositiveClickListener(DialogBuilder builder, CustomDialog dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}

	public final void onClick(View v) {
		builder.positiveListener.onClick(dialog, R.id.positiveButton);
	}
}
