package com.elnerel.yxcz.adapter;

import android.widget.TextView;

/**
 * Caches the six text views of a reward record row.
 */
final class RewardViewHolder {

    /* package */TextView gameName;
    /* package */TextView order;
    /* package */TextView resultHint;
    /* package */TextView resultText;
    /* package */TextView date;
    /* package */TextView state;

}
