/*
 * Holds a help row's two text views so a recycled row is rebound without new lookups.
 */
package com.elnerel.yxcz.adapter;

import android.widget.TextView;

final class HelpViewHolder {

    /* package */TextView title;
    /* package */TextView comment;
}
