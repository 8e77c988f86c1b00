/*
 * Animates a PullPanel's header from its full height down to zero, shrinking it on each frame. On
 * the last frame it marks the panel closed, clears its animating flag and notifies the panel's
 * listener.
 */
package com.elnerel.yxcz.widget.pullview;

import android.view.animation.Animation;
import android.view.animation.Transformation;

final class CloseAnimation extends Animation {

    final PullPanel panel;

    CloseAnimation(PullPanel panel) {
        this.panel = panel;
    }

    @Override
    protected final void applyTransformation(float interpolatedTime, Transformation t) {

        int maxHeight = panel.headerView.getMaxHeight();
        if (interpolatedTime < 1.0f) {
            // Height falls linearly with time: with maxHeight 200 and interpolatedTime 0.25 the
            // header is set to 150.
            int height = (int) (maxHeight - maxHeight * interpolatedTime);
            panel.headerView.setHeaderHeight(height);
        } else {
            panel.headerView.setHeaderHeight(0);
            panel.opened = false;
            panel.animating = false;

            // Call the close listener if we've just closed
            if (panel.listener != null) {
                panel.listener.onClosed();
            }
        }
    }

}
