/*
 * Hands the end of an animation back to MainActivity: onAnimationEnd logs the event and calls
 * MainActivity.finishAnimation, while start and repeat events are ignored.
 */
package com.elnerel.yxcz.act.main;

import android.view.animation.Animation;

import com.elnerel.yxcz.util.Logger;

final class AnimationEndListener implements Animation.AnimationListener {
    final MainActivity activity;

    AnimationEndListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        Logger.log(activity.className, "onAnimationEnd ----");
        // Runs once for each animation end; repeat events never reach this path.
        MainActivity.finishAnimation(activity);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
