/*
 * Toggles a PullPanel when its handle is clicked, starting the close or the open animation
 * according to the opened flag.
 */
package com.elnerel.yxcz.widget.pullview;

import android.view.View;

final class PanelClickListener implements View.OnClickListener {

    final PullPanel panel;

    PanelClickListener(PullPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View v) {
        // Clicks during an animation are ignored, because the animations clear this flag only on
        // their last frame.
        if (panel.animating) {
            return;
        }
        panel.animating = true;
        panel.headerView.setUseChildHeight(false);
        if (panel.opened) {
            panel.headerView.startAnimation(panel.closeAnimation);
        } else {
            panel.headerView.startAnimation(panel.openAnimation);
        }
    }

}
