/*
 * Handles a face-value selection by recording the chosen id and its numeric value, then reloading
 * the template.
 */
package com.elnerel.yxcz.act.order;

import com.elnerel.yxcz.util.Logger;
import com.elnerel.yxcz.widget.LongValueListener;

final class FaceValueListener implements LongValueListener {

    final OrderActivity activity;

    FaceValueListener(OrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLongValue(long value) {
        Logger.info(activity.className, "faceValueItemListener onItemSelected tag:"
                + value);

        activity.parValueId = value;
        // The id is looked up in the current template's par-value map and the text is parsed as a
        // long, so "100" gives 100.
        activity.parValue = Long.parseLong(activity.template.getParValueMap().get(
                activity.parValueId));

        activity.requestTemplate();
    }
}
