package com.elnerel.yxcz.act.order;

import com.elnerel.yxcz.util.Logger;
import com.elnerel.yxcz.widget.LongValueListener;

final class GameServerListener implements LongValueListener {

    final OrderActivity activity;

    GameServerListener(OrderActivity activity) {
        this.activity = activity;
    }

    /**
     * Records the chosen server id on the activity, then calls requestTemplate, in the same order
     * as the zone selector.
     */
    @Override
    public final void onLongValue(long value) {
        Logger.info(activity.className, "gameServerItemListener onItemSelected tag:"
                + value);

        activity.gameServerId = value;

        activity.requestTemplate();
    }
}
