/*
 * Runnable that stops the spinner's drawable animation, so stopping can be posted.
 */
package com.elnerel.yxcz.widget;

final class ProgressStopRunnable implements Runnable {
	final ProgressSpinner spinner;

	ProgressStopRunnable(ProgressSpinner spinner) {
		this.spinner = spinner;
	}

	@Override
	public final void run() {
		spinner.spinnerDrawable.stop();
	}
}
