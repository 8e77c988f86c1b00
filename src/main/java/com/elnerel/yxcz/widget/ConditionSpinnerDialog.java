/*
 * Builds a single-choice dialog over the spinner's adapter with the current index checked, then
 * hands the picked index to ConditionSpinner.selectItem and closes the dialog.
 */
package com.elnerel.yxcz.widget;

import android.app.AlertDialog;
import android.content.DialogInterface;

final class ConditionSpinnerDialog implements DialogInterface.OnClickListener {
	final ConditionSpinner spinner;

	private AlertDialog dialog; // 对话框本身

	public ConditionSpinnerDialog(ConditionSpinner spinner) {
		this.spinner = spinner;
	}

	public final void showDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(spinner.getContext());
		builder.setSingleChoiceItems(spinner.adapter, spinner.getSelectedIndex(), this);
		dialog = builder.show();
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		ConditionSpinner.selectItem(spinner, which);
		// Dismisses the dialog saved by showDialog rather than the callback argument, so
		// showDialog must run before any click.
		this.dialog.dismiss();
	}
}
