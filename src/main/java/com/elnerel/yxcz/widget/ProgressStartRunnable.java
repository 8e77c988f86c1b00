/*
 * Runnable that starts the spinner's drawable animation, so starting can be posted.
 */
package com.elnerel.yxcz.widget;

final class ProgressStartRunnable implements Runnable {
	final ProgressSpinner spinner;

	ProgressStartRunnable(ProgressSpinner spinner) {
		this.spinner = spinner;
	}

	@Override
	public final void run() {
		spinner.spinnerDrawable.start();
	}
}
