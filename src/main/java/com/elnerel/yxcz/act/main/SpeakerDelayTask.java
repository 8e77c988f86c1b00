/*
 * Shows a two-second loading state on the speaker screen. onPreExecute hides the try-again layout
 * and starts the indicator, doInBackground sleeps 2000 ms off the UI thread, and onPostExecute
 * stops the indicator and shows the speaking layout.
 */
package com.elnerel.yxcz.act.main;

import android.os.AsyncTask;
import android.view.View;

final class SpeakerDelayTask extends AsyncTask {
    final SpeakActivity activity;

    SpeakerDelayTask(SpeakActivity activity) {
        this.activity = activity;
    }

    private static Void delay() {
        try {
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return delay();
    }

    @Override
    protected final void onPostExecute(Object result) {
        activity.loadingIndicator.stop();
        activity.tryAgainLayout.setVisibility(View.GONE);
        activity.speakingLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected final void onPreExecute() {
        activity.tryAgainLayout.setVisibility(View.GONE);
        activity.loadingIndicator.start();
    }
}
