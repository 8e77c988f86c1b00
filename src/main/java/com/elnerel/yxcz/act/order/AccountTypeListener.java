package com.elnerel.yxcz.act.order;

import com.elnerel.yxcz.util.Logger;
import com.elnerel.yxcz.widget.LongValueListener;

final class AccountTypeListener implements LongValueListener {

    final OrderActivity activity;

    AccountTypeListener(OrderActivity activity) {
        this.activity = activity;
    }

    /**
     * Stores the chosen account type id unchanged as a long, then calls requestTemplate like the
     * other selectors.
     */
    @Override
    public final void onLongValue(long value) {
        Logger.info(activity.className, "accountTypeItemListener onItemSelected tag:"
                + value);

        activity.accountTypeId = value;

        activity.requestTemplate();
    }
}
