package com.vellano.recapp.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class MainRefreshHandler extends Handler {
    final RecAppMainActivity activity;

    MainRefreshHandler(RecAppMainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        // MainLoadThread sends message 1 once myAppList and recommendedList are filled. Here the spinner
        // is hidden and the list shown.
        if (msg.what == 1) {
            this.activity.loadingView.setVisibility(View.GONE);
            this.activity.listAdapter.notifyDataSetChanged();
            this.activity.listView.setVisibility(View.VISIBLE);
        }
    }
}
