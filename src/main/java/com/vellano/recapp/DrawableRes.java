/*
 * Gives the recapp code the placeholder drawable's id from the app's R class.
 */
package com.vellano.recapp;

import com.elnerel.yxcz.R;

public final class DrawableRes {
	public static final int PLACEHOLDER = R.drawable.recapp_placeholder;
}
