package com.elnerel.yxcz.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Cached views for the three cells of a main row. The layout views carry the click tag and the
 * listener.
 */
final class MainViewHolder {

    /* package */TextView textFirst;
    /* package */TextView textSecond;
    /* package */TextView textThird;
    /* package */ImageView imageFirst;
    /* package */ImageView imageSecond;
    /* package */ImageView imageThird;
    /* package */View layoutFirst;
    /* package */View layoutSecond;
    /* package */View layoutThird;

}
