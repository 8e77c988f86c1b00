/*
 * Animation with no visual change of its own: it logs each frame and, on the final frame, sets the
 * owning TestActivity's expanded flag to false so the next tap expands instead.
 */
package com.elnerel.yxcz;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.elnerel.yxcz.util.Logger;

public final class CollapseAnimation extends Animation {
	final TestActivity activity;

	public CollapseAnimation(TestActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final void applyTransformation(float interpolatedTime, Transformation t) {
		Logger.debug("TestActivity", "CollapseAnimation applyTransformation:" + interpolatedTime);
		// The negated comparison is true for 1.0 and above, so only the last frame changes the
		// flag.
		if (!(interpolatedTime < 1.0f)) {
			activity.expanded = false;
		}
	}
}
