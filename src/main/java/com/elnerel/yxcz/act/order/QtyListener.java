package com.elnerel.yxcz.act.order;

import com.elnerel.yxcz.util.Logger;
import com.elnerel.yxcz.widget.LongValueListener;

final class QtyListener implements LongValueListener {

    final OrderActivity activity;

    QtyListener(OrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLongValue(long value) {
        Logger.info(activity.className, "qtyItemListener onItemSelected tag:" + value);

        // A quantity change only recalculates the amount and does not call requestTemplate as the
        // other selectors do.
        activity.quantity = (int) value;

        activity.refreshAmount();
    }
}
