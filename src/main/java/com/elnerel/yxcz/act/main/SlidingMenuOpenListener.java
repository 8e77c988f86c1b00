/*
 * Callback run when the sliding menu has opened. It logs the event and closes any open panel, so
 * the panel does not stay up behind the menu.
 */
package com.elnerel.yxcz.act.main;

import com.elnerel.yxcz.slidingmenu.VoidCallback;
import com.elnerel.yxcz.util.Logger;

final class SlidingMenuOpenListener implements VoidCallback {
    final MainActivity activity;

    SlidingMenuOpenListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAction() {
        Logger.log(activity.className, "onOpened -------------");
        activity.hidePanel();
    }
}
