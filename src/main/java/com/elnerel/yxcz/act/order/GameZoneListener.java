/*
 * Handles a game-zone selection by storing the zone id and its display name, then reloading the
 * template.
 */
package com.elnerel.yxcz.act.order;

import com.elnerel.yxcz.util.Logger;
import com.elnerel.yxcz.widget.LongValueListener;

import java.util.Map;

final class GameZoneListener implements LongValueListener {

    final OrderActivity activity;

    GameZoneListener(OrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLongValue(long value) {
        Logger.info(activity.className, "gameZoomItemListener onItemSelected tag:"
                + value);

        activity.gameZoneId = value;

        Map<Long, String> zoneNames = activity.template.getGameZoneMap();
        // The name comes from the template that was loaded before this selection, and an id not in
        // the map leaves the name null.
        activity.gameZoneName = zoneNames.get(value);

        activity.requestTemplate();
    }
}
