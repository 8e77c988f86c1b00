package com.elnerel.yxcz.act.main;

import android.view.View;

import com.elnerel.yxcz.R;

/**
 * Speaker screen buttons: cancel closes the activity, finish goes through
 * SpeakActivity.finishSpeech, and try again goes back to the speaking layout.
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
                // The try-again and speaking layouts are kept exclusive: trying again hides the
                // try-again layout and shows the speaking one.
                activity.tryAgainLayout.setVisibility(View.GONE);
                activity.speakingLayout.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }
}
