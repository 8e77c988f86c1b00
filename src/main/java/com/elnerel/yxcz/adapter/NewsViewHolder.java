/*
 * Holds a news row's four text views for reuse when the row is recycled.
 */
package com.elnerel.yxcz.adapter;

import android.widget.TextView;

final class NewsViewHolder {

    /* package */TextView title;
    /* package */TextView date;
    /* package */TextView comment;
    /* package */TextView part;

}
