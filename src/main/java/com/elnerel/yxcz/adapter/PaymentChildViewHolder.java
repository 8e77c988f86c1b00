/*
 * Holds a payment child row's name and amount text views for reuse.
 */
package com.elnerel.yxcz.adapter;

import android.widget.TextView;

final class PaymentChildViewHolder {

    /* package */TextView title;
    /* package */TextView amount;

}
