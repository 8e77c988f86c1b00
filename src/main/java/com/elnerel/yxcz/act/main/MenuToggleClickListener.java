/*
 * Click handler that closes any open panel first and then toggles the sliding menu, so the panel
 * is hidden before the menu moves.
 */
package com.elnerel.yxcz.act.main;

import android.view.View;

final class MenuToggleClickListener implements View.OnClickListener {
    final MainActivity activity;

    MenuToggleClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.hidePanel();
        activity.toggleMenu();
    }
}
