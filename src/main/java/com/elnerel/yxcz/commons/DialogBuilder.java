/*
 * Collects a title, message, icon, buttons and an optional layout through chained setters. create
 * then inflates the layout into a CustomDialog and fills it. Parts left unset hide their views:
 * with no icon the icon view is gone, and with no text a button is gone. Button presses go through
 * PositiveClickListener and NegativeClickListener, which read this builder's listener fields.
 */
package com.elnerel.yxcz.commons;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnerel.yxcz.R;

public final class DialogBuilder {
	private Context context;
	private String negativeText;
	private String positiveText;
	private String title;
	private CharSequence message;
	private Drawable icon;
	private View customView;
	/**
	 * Zero means unset, and create then falls back to the common dialog layout and writes that id
	 * back into this field.
	 */
	private int layoutId;

	public DialogBuilder(final Context context) {
		this.context = context;
	}

	/**
	 * These are package-visible so the click listeners can read them, and they are read when a
	 * button is pressed, not when create runs.
	 */
	DialogInterface.OnClickListener positiveListener;
	DialogInterface.OnClickListener negativeListener;

	public final DialogBuilder setDefaultTitle() {
		this.title = (String) context.getText(R.string.tip);
		return this;
	}

	public final DialogBuilder setLayout(final int layoutId) {
		this.layoutId = layoutId;
		return this;
	}

	public final DialogBuilder setNegativeButton(final int resId, final DialogInterface.OnClickListener listener) {
		this.negativeText = (String) context.getText(resId);
		this.negativeListener = listener;
		return this;
	}

	/**
	 * The positive label is always the ok string; the caller chooses only the listener.
	 */
	public final DialogBuilder setPositiveButton(final DialogInterface.OnClickListener listener) {
		this.positiveText = (String) context.getText(R.string.ok);
		this.positiveListener = listener;
		return this;
	}

	public final DialogBuilder setIcon(final Drawable icon) {
		this.icon = icon;
		return this;
	}

	public final DialogBuilder setMessage(final CharSequence message) {
		this.message = message;
		return this;
	}

	public final DialogBuilder setTitle(final String title) {
		this.title = title;
		return this;
	}

	public final CustomDialog create() {
		final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final CustomDialog dialog = new CustomDialog(context);
		if (layoutId == 0) {
			layoutId = R.layout.common_widget_dialog;
		}
		// The layout is inflated with no parent, so it is only attached when setContentView runs
		// below.
		final View layout = inflater.inflate(layoutId, null);
		if (icon != null) {
			((ImageView) layout.findViewById(R.id.dialog_icon)).setImageDrawable(icon);
		} else {
			((ImageView) layout.findViewById(R.id.dialog_icon)).setVisibility(View.GONE);
		}
		((TextView) layout.findViewById(R.id.dialog_title)).setText(title);

		if (positiveText != null) {
			((Button) layout.findViewById(R.id.positiveButton)).setText(positiveText);
			// A button that has text but no listener is still shown, but pressing it does nothing
			// and does not close the dialog.
			if (positiveListener != null) {
				((Button) layout.findViewById(R.id.positiveButton)).setOnClickListener(new PositiveClickListener(this,
						dialog));
			}
		} else {
			layout.findViewById(R.id.positiveButton).setVisibility(View.GONE);
		}
		if (negativeText != null) {
			((Button) layout.findViewById(R.id.negativeButton)).setText(negativeText);
			if (negativeListener != null) {
				((Button) layout.findViewById(R.id.negativeButton)).setOnClickListener(new NegativeClickListener(this,
						dialog));
			}
		} else {
			layout.findViewById(R.id.negativeButton).setVisibility(View.GONE);
		}
		// A message wins over customView, which replaces the content area only when no message is
		// set.
		if (message != null) {
			((TextView) layout.findViewById(R.id.dialog_message)).setText(message);
		} else if (customView != null) {
			((LinearLayout) layout.findViewById(R.id.dialog_content)).removeAllViews();
			((LinearLayout) layout.findViewById(R.id.dialog_content)).addView(customView, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}

		dialog.setContentView(layout);
		return dialog;
	}

}
