/*
 * Tracks whether the soft keyboard is showing. On every global layout pass it compares the root
 * view height with the visible window frame and stores the result in activity.keyboardVisible.
 */
package com.elnerel.yxcz.act.main;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

final class KeyboardVisibilityListener implements
        ViewTreeObserver.OnGlobalLayoutListener {
    final MainActivity activity;

    KeyboardVisibilityListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onGlobalLayout() {
        Rect r = new Rect();
        activity.getRootContent().getWindowVisibleDisplayFrame(r);
        int screenHeight = activity.getRootContent().getRootView()
                .getHeight();
        // Example: a root height of 1920 with a visible frame from 0 to 1100 gives 820, which is
        // above 100, so keyboardVisible becomes true; a frame from 0 to 1860 gives 60, so it
        // becomes false.
        int heightDiff = screenHeight - (r.bottom - r.top);
        if (heightDiff > 100) { // if more than 100 pixels, its probably a
            // keyboard...
            activity.keyboardVisible = true;
        } else {
            activity.keyboardVisible = false;
        }
    }
}
