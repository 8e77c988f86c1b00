/*
 * Closes the open panel and launches RecAppMainActivity, passing a ChannelUri string and a
 * ProductId as intent extras.
 */
package com.elnerel.yxcz.act.main;

import android.content.Intent;
import android.view.View;

import com.vellano.recapp.view.RecAppMainActivity;

final class RecAppClickListener implements View.OnClickListener {
    final MainActivity activity;

    RecAppClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The panel is hidden before the new activity starts, so it is already closed when the
        // user returns.
        activity.hidePanel();

        Intent i = new Intent(activity, RecAppMainActivity.class);

        i.putExtra("ChannelUri",
                "e+Bv+ltTDSBiUrrwkyCRqA==");
        i.putExtra("ProductId", "YOUR_PRODUCT_ID");
        activity.startActivity(i);
    }
}
