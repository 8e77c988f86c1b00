/*
 * Click handler that closes the open panel and removes the news banner with GONE, so the banner
 * takes no layout space.
 */
package com.elnerel.yxcz.act.main;

import android.view.View;

final class HideBannerClickListener implements View.OnClickListener {
    final MainActivity activity;

    HideBannerClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.hidePanel();
        activity.newsBanner.setVisibility(View.GONE);
    }
}
