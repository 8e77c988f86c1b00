/*
 * Runs the voice-search screen. onCreate gives the cancel, finish and try-again buttons one shared
 * SpeakerButtonClickListener and starts a SpeakerDelayTask. finishSpeech closes the screen with
 * RESULT_OK.
 */
package com.elnerel.yxcz.act.main;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.elnerel.yxcz.R;
import com.elnerel.yxcz.commons.AbstractActivity;
import com.elnerel.yxcz.widget.ProgressSpinner;

/**
 * 语音搜索: waits with a spinner, then shows the speaking view; cancel closes, finish ends the
 * speech, try again shows the speaking view again.
 */
public class SpeakActivity extends AbstractActivity {
	/**
	 * Looked up once in onCreate and package-visible, so other classes of this package can show or
	 * hide them.
	 */
	View tryAgainLayout;
	View speakingLayout;
	ProgressSpinner loadingIndicator;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_speak);
		hideTitle();
		tryAgainLayout = findViewById(R.id.speaker_try_again_layout);
		speakingLayout = findViewById(R.id.speaker_speaking_layout);
		loadingIndicator = (ProgressSpinner) findViewById(R.id.speaker_spinner);
		View.OnClickListener listener = new SpeakerButtonClickListener(this);
		findViewById(R.id.speaker_cancel_button).setOnClickListener(listener);
		findViewById(R.id.speaker_finish_button).setOnClickListener(listener);
		findViewById(R.id.speaker_try_again_button).setOnClickListener(listener);
		new SpeakerDelayTask(this).execute();
	}

	static void finishSpeech(SpeakActivity activity) {
		// setResult has to come before finish for the result to go out with the closing screen.
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}
}
