/*
 * Holds one trade row's child views in the row's tag, so TradeListAdapter.getView looks them up
 * only when a row is first inflated.
 */
package com.elnerel.yxcz.adapter;

import android.view.View;
import android.widget.TextView;

final class TradeItemHolder {
    View container;
    TextView detailText;
    TextView markAmountText;
    TextView nameText;
    TextView stateText;
    TextView timeText;
    TextView totalText;

    TradeItemHolder() {
    }
}
