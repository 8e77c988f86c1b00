/*
 * Handles a charge-type selection by storing it on the order screen and then reloading the
 * template.
 */
package com.elnerel.yxcz.act.order;

import com.elnerel.yxcz.util.Logger;
import com.elnerel.yxcz.widget.LongValueListener;

final class ChargeTypeListener implements LongValueListener {

    final OrderActivity activity;

    ChargeTypeListener(OrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLongValue(long value) {
        Logger.info(activity.className, "chargeTypeItemListener onItemSelected tag:"
                + value);

        // The selector delivers a long, but the charge type is held as a short, so the value is
        // narrowed here.
        activity.chargeType = (short) value;

        activity.requestTemplate();
    }
}
