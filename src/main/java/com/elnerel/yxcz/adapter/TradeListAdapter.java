/*
 * Binds a list of OrderItem objects to trade-history rows and reuses rows through TradeItemHolder.
 * Each row shows the game name, face total, paid amount, time and a multi-line detail text, and
 * maps the order status to a label. OrderItem amounts are in thousandths of a yuan and are divided
 * by 1000 before formatting, while parValue is in whole yuan. Tapping a row's container opens
 * OrderActivity for that order through TradeOrderClickListener.
 */
package com.elnerel.yxcz.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elnerel.yxcz.R;
import com.elnerel.yxcz.api.OrderStatus;
import com.elnerel.yxcz.model.OrderItem;
import com.elnerel.yxcz.util.AmountFormatter;

import java.math.BigDecimal;
import java.util.List;

public final class TradeListAdapter extends BaseAdapter {
    private int selectedIndex = -1;
    private LayoutInflater inflater;
    /**
     * Raw list that must hold only OrderItem elements, since getView casts each one; it must not
     * be null, because getCount calls size().
     */
    private List items;
    /**
     * Read by TradeOrderClickListener, which casts it to TradeActivity.
     */
    Context context;

    public TradeListAdapter(Context ctx, List orders) {
        items = orders;
        context = ctx;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Stores the given list reference itself and tells the list view to rebind every row.
     */
    public final void setItems(List orders) {
        items = orders;
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return Integer.valueOf(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        TradeItemHolder holder;
        OrderItem order = (OrderItem) items.get(position);
        // A null convertView means there is no row to reuse, so one is inflated and its holder
        // stored as the tag; otherwise the stored holder is reused.
        if (convertView == null) {
            holder = new TradeItemHolder();
            convertView = inflater.inflate(R.layout.listitem_trade, parent, false);
            holder.container = convertView.findViewById(R.id.listitem_buy_again_ll);
            holder.nameText = (TextView) convertView.findViewById(R.id.listitem_name);
            holder.totalText = (TextView) convertView.findViewById(R.id.listitem_total_parvalue);
            holder.markAmountText = (TextView) convertView.findViewById(R.id.listitem_mark_amount);
            holder.stateText = (TextView) convertView.findViewById(R.id.listitem_state);
            holder.timeText = (TextView) convertView.findViewById(R.id.listitem_time);
            holder.detailText = (TextView) convertView.findViewById(R.id.listitem_order_detail_tv);
            convertView.setTag(holder);
        } else {
            holder = (TradeItemHolder) convertView.getTag();
        }
        holder.nameText.setText(order.getGameName());
        // Face total in yuan is quantity times par value; for example qty 2 and par value 100 give
        // 200元.
        holder.totalText.setText(String.valueOf(order.getQty().shortValue() * order.getParValue().longValue()) + "元");
        // The paid amount is in thousandths of a yuan, so 196000 becomes 196.0 before
        // AmountFormatter.
        holder.markAmountText.setText(AmountFormatter.format(String.valueOf(((float) order.getAmount().longValue()) / 1000.0f)));
        holder.timeText.setText(order.getCreateDate());
        TextView detail = holder.detailText;
        StringBuilder detailBuilder = new StringBuilder();
        detailBuilder.append("面值:");
        detailBuilder.append(order.getParValue());
        detailBuilder.append("元");
        detailBuilder.append("\n");
        detailBuilder.append("数量:");
        detailBuilder.append(order.getQty());
        detailBuilder.append("个");
        // The fee line appears only when payee is positive.
        if (order.getPayee() > 0) {
            detailBuilder.append("\n");
            detailBuilder.append("手续费:");
            detailBuilder.append(AmountFormatter.format(String.valueOf(((float) order.getPayee()) / 1000.0f)));
            detailBuilder.append("元");
        }
        detailBuilder.append("\n");
        detailBuilder.append("售价:");
        // Sale price is the amount minus the fee, both in thousandths: 196000 minus 1000 gives
        // 195.0.
        detailBuilder.append(AmountFormatter.format(String.valueOf(((float) (order.getAmount().longValue() - order.getPayee())) / 1000.0f)));
        detailBuilder.append("元");
        detailBuilder.append("\n");
        detailBuilder.append("充值账号:");
        detailBuilder.append(order.getAccount());
        // The zone/server line appears when at least one of the two is non-empty, and the two are
        // joined with no separator: 一区 and S1 give 区服:一区S1.
        if (!(TextUtils.isEmpty(order.getGameZoneName()) && TextUtils.isEmpty(order.getGameServerName()))) {
            detailBuilder.append("\n");
            detailBuilder.append("区服:");
            if (!TextUtils.isEmpty(order.getGameZoneName())) {
                detailBuilder.append(order.getGameZoneName());
            }
            if (!TextUtils.isEmpty(order.getGameServerName())) {
                detailBuilder.append(order.getGameServerName());
            }
        }
        detailBuilder.append("\n");
        detailBuilder.append("订单号:");
        detailBuilder.append(order.getOrderNo());
        if (!TextUtils.isEmpty(order.getUpdateDate())) {
            detailBuilder.append("\n");
            detailBuilder.append("交易完成时间:");
            detailBuilder.append(order.getUpdateDate());
        }
        // Face total in thousandths of a yuan, so it can be compared with amount: par value 100
        // and qty 2 give 200000.
        long parValue = order.getParValue().longValue() * order.getQty().shortValue() * 1000;
        // Saving in yuan at two decimals, rounding HALF_UP: (200000 - 196000) / 1000
        // = 4.00.
        double discount = new BigDecimal(parValue - order.getAmount().longValue()).divide(new BigDecimal(1000), 2, BigDecimal.ROUND_HALF_UP).doubleValue();
        // The saving line appears only when the paid amount is below the face total; an equal or
        // higher amount adds nothing.
        if (discount > 0) {
            detailBuilder.append("\n");
            detailBuilder.append("本次交易为您省钱:");
            detailBuilder.append(discount);
            detailBuilder.append("元");
        }
        detail.setText(detailBuilder.toString());
        short status = order.getStatus();
        // Several codes share a label: three failure codes read 支付失败 and three delivery or audit
        // codes read 发货中. Codes not listed here fall back to the detail from OrderStatus.fromCode,
        // or to 未知 when fromCode returns null.
        if (status == OrderStatus.WAIT_FOR_PAY.getCode()) {
            holder.stateText.setText("待支付");
        } else if (status == OrderStatus.PAY_FAILED.getCode()) {
            holder.stateText.setText("支付失败");
        } else if (status == OrderStatus.SARS_FAILED.getCode()) {
            holder.stateText.setText("支付失败");
        } else if (status == OrderStatus.WAIT_FOR_DELIVERY.getCode()) {
            holder.stateText.setText("发货中");
        } else if (status == OrderStatus.AUDIT_UNFREEZE.getCode()) {
            holder.stateText.setText("支付失败");
        } else if (status == OrderStatus.REFUND_COMPLETED.getCode()) {
            holder.stateText.setText("已退款");
        } else if (status == OrderStatus.WAIT_FOR_AUDIT.getCode()) {
            holder.stateText.setText("发货中");
        } else if (status == OrderStatus.AUDIT_FAILED.getCode()) {
            holder.stateText.setText("发货中");
        } else if (status == OrderStatus.SUCCEED.getCode()) {
            holder.stateText.setText("交易成功");
        } else if (status == OrderStatus.CLOSED.getCode()) {
            holder.stateText.setText("交易关闭");
        } else {
            OrderStatus orderStatus = OrderStatus.fromCode(status);
            if (orderStatus != null) {
                holder.stateText.setText(orderStatus.getDetail());
            } else {
                holder.stateText.setText("未知");
            }
        }
        // INVISIBLE hides the container for unpaid orders but keeps its space in the row.
        if (status == OrderStatus.WAIT_FOR_PAY.getCode()) {
            holder.container.setVisibility(View.INVISIBLE);
        } else {
            holder.container.setVisibility(View.VISIBLE);
        }
        // A new listener is set on every bind, because a reused row may now show a different
        // order.
        holder.container.setOnClickListener(new TradeOrderClickListener(this, order));
        return convertView;
    }
}
