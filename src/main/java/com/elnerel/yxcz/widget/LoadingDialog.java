/*
 * Dimmed loading dialog with a frame animation and a message line, all set up in the constructor.
 * The animation is reloaded and started each time the window gains focus. Back key handling passes
 * through to Dialog unless backBlocked is set.
 */
package com.elnerel.yxcz.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.elnerel.yxcz.R;

public final class LoadingDialog extends Dialog {
	private ImageView progressImage;
	private AnimationDrawable animation;
	private TextView messageView;
	private String backMessage;
	private boolean backBlocked;

	public LoadingDialog(Context context) {
		super(context);
		getContext().setTheme(android.R.style.Theme_InputMethod);
		setContentView(R.layout.layout_loading);
		progressImage = (ImageView) findViewById(R.id.progress);
		messageView = (TextView) this.findViewById(R.id.msg);
		Window window = this.getWindow();
		// This is the window's own attribute object, so edits here take effect when setLayout
		// below dispatches the attribute change.
		WindowManager.LayoutParams params = window.getAttributes();
		// The 200 by 200 size is replaced by setLayout below, which writes WRAP_CONTENT into both
		// width and height.
		params.width = 200;
		params.height = 200;
		params.alpha = 0.9f;
		// Assigning flags replaces any flags the window already had, leaving only FLAG_DIM_BEHIND,
		// which dimAmount 0.5 then drives.
		params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		params.dimAmount = 0.5f;
		window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
	}

	public final void setMessage(String msg) {
		messageView.setText(msg);
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		// With backBlocked set, Back only shows backMessage and is consumed, so the dialog
		// stays open.
		if (keyCode == KeyEvent.KEYCODE_BACK && backBlocked) {
			Toast.makeText(getContext(), backMessage, Toast.LENGTH_SHORT).show();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public final void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// The background is reset on each focus gain, so every regain starts a freshly loaded
		// drawable rather than resuming the old one.
		if (hasFocus) {
			progressImage.setBackgroundResource(R.anim.loading_anim);
			// This cast holds only if loading_anim is an animation-list drawable.
			animation = (AnimationDrawable) progressImage.getBackground();
			animation.start();
		}
	}
}
