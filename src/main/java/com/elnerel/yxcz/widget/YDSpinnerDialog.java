/*
 * Shows a single-choice dialog over the YDSpinner's adapter with getSelectedPosition checked; a
 * pick goes to YDSpinner.selectItem before the dialog closes.
 */
package com.elnerel.yxcz.widget;

import android.app.AlertDialog;
import android.content.DialogInterface;

final class YDSpinnerDialog implements DialogInterface.OnClickListener {
	final YDSpinner spinner;

	private AlertDialog dialog; // 对话框本身

	public YDSpinnerDialog(YDSpinner spinner) {
		this.spinner = spinner;
	}

	public final void showDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(spinner.getContext());
		builder.setSingleChoiceItems(spinner.adapter, spinner.getSelectedPosition(), this);
		dialog = builder.show();
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		YDSpinner.selectItem(spinner, which);
		// Closes the dialog saved by showDialog rather than the callback argument, so showDialog
		// must have run first.
		this.dialog.dismiss();
	}
}
