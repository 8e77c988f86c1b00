/*
 * Forwards each click on the spinner view to YDSpinner.openPopup, which shows the selection
 * dialog.
 */
package com.elnerel.yxcz.widget;

import android.view.View;

final class SpinnerClickListener implements View.OnClickListener {

	final YDSpinner spinner;

    SpinnerClickListener (YDSpinner spinner) {
        super();
        this.spinner = spinner;
    }

	@Override
	public final void onClick (View view) {
		YDSpinner.openPopup(spinner);
	}
}
