/*
 * Click handler that sends every click on its view to ConditionSpinner.showSelector for the
 * spinner it was built with.
 */
package com.elnerel.yxcz.widget;

import android.view.View;

final class ConditionSpinnerClickListener implements View.OnClickListener {
	final ConditionSpinner spinner;

	ConditionSpinnerClickListener(ConditionSpinner spinner) {
		this.spinner = spinner;
	}

	@Override
	public final void onClick(View v) {
		ConditionSpinner.showSelector(spinner);
	}
}
