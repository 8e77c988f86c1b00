/*
 * Click handler for the news banner. It hides the open panel, removes the banner with GONE so it
 * stays dismissed, and opens NewsActivity.
 */
package com.elnerel.yxcz.act.main;

import android.content.Intent;
import android.view.View;

import com.elnerel.yxcz.act.setting.NewsActivity;

final class NewsBannerClickListener implements View.OnClickListener {
    final MainActivity activity;

    NewsBannerClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.hidePanel();
        activity.newsBanner.setVisibility(View.GONE);
        activity.startActivity(new Intent(
                activity, NewsActivity.class));
    }
}
