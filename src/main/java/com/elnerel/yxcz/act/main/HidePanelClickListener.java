/*
 * Click handler that only closes whatever panel MainActivity has open, by calling hidePanel; the
 * clicked view is ignored.
 */
package com.elnerel.yxcz.act.main;

import android.view.View;

final class HidePanelClickListener implements View.OnClickListener {
    final MainActivity activity;

    HidePanelClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.hidePanel();
    }
}
