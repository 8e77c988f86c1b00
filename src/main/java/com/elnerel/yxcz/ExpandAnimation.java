/*
 * Animation with no visual change of its own: it logs each frame and, on the final frame, sets the
 * owning TestActivity's expanded flag to true so the next tap collapses instead.
 */
package com.elnerel.yxcz;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.elnerel.yxcz.util.Logger;

public final class ExpandAnimation extends Animation {
    final TestActivity activity;
    public ExpandAnimation(TestActivity activity) {
        this.activity=activity;
    }
	@Override
	protected final void applyTransformation(float interpolatedTime, Transformation t) {
		Logger.debug("TestActivity", "ExpandCollapseAnimation applyTransformation:" + interpolatedTime);
		if (!(interpolatedTime < 1.0f)) {
		    activity.expanded = true;	
		}
	}
}
