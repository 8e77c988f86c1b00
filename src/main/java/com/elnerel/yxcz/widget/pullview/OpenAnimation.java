/*
 * Grows a PullPanel's header from zero to its full height. On the last frame it marks the panel
 * opened, clears animating and calls the listener's onOpened.
 */
package com.elnerel.yxcz.widget.pullview;

import android.view.animation.Animation;
import android.view.animation.Transformation;

final class OpenAnimation extends Animation {
    final PullPanel panel;

    OpenAnimation(PullPanel panel) {
        this.panel = panel;
    }

    @Override
    protected final void applyTransformation(float interpolatedTime, Transformation t) {
        int maxHeight = panel.headerView.getMaxHeight();
        if (interpolatedTime < 1.0f) {
            // maxHeight is the child's height from the header's last measure, so at 0.5 a
            // 200-pixel header gets 100.
            int height = (int) (maxHeight * interpolatedTime);
            panel.headerView.setHeaderHeight(height);
        } else {
            panel.headerView.setHeaderHeight(maxHeight);
            panel.opened = true;
            panel.animating = false;

            if (panel.listener != null) {
                panel.listener.onOpened();
            }
        }
    }
}
