/*
 * Opens OrderActivity for the order a trade row shows, passing its game id and the OrderItem
 * itself as extras. The adapter's context is cast to TradeActivity, so the adapter must have been
 * built with a TradeActivity, or the cast throws ClassCastException.
 */
package com.elnerel.yxcz.adapter;

import android.content.Intent;
import android.view.View;

import com.elnerel.yxcz.act.order.OrderActivity;
import com.elnerel.yxcz.act.order.TradeActivity;
import com.elnerel.yxcz.model.OrderItem;

final class TradeOrderClickListener implements View.OnClickListener {
    final OrderItem order;
    final TradeListAdapter adapter;

    TradeOrderClickListener(TradeListAdapter tradeListAdapter, OrderItem orderItem) {
        adapter = tradeListAdapter;
        order = orderItem;
    }

    @Override
    public final void onClick(View v) {
        TradeActivity context = (TradeActivity) adapter.context;
        Intent intent = new Intent(context, OrderActivity.class);
        intent.putExtra("game_id", order.getGameId());
        intent.putExtra("order", order);
        context.startActivity(intent);
    }
}
