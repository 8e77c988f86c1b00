package com.elnerel.yxcz.act.main;

import android.view.View;

import com.elnerel.yxcz.R;

/**
 * Speaker screen buttons: cancel closes the activity, finish goes through
 * SpeakActivity.finishSpeech, and try again swaps layouts.
 */
final class SpeakerButtonClickListener implements View.OnClickListener {
    final SpeakActivity activity;

    SpeakerButtonClickListener(SpeakActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.speaker_cancel_button:
                activity.finish();
                break;
            case R.id.speaker_finish_button:
                SpeakActivity.finishSpeech(activity);
                break;
            case R.id.speaker_try_again_button:
                // The try-again and speaking layouts are kept exclusive: one is VISIBLE while the
                // other is GONE.
                activity.tryAgainLayout.setVisibility(View.VISIBLE);
                activity.speakingLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }
}
