/*
 * Lists reward records one per row with the game name, an optional order number, a compact
 * timestamp, a state label and a result line, recycling rows through a RewardViewHolder. The
 * record's status and delivery state set the state label's text and background, and the same two
 * fields decide whether the result line shows a prize amount or the record's lottery number. Each
 * bind attaches a RewardClickListener for its record.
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
import com.elnerel.yxcz.model.RewardItem;
import com.elnerel.yxcz.util.AmountFormatter;
import com.elnerel.yxcz.util.DateUtil;

import java.util.List;

public final class RewardRecordAdapter extends BaseAdapter {

    private List records;
    /**
     * Package-visible so RewardClickListener can reach the hosting activity.
     */
    Context context;
    private LayoutInflater inflater;

    public RewardRecordAdapter(Context context, List records) {
        this.records = records;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public final void setRecords(List records) {
        this.records = records;
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return records.size();
    }

    @Override
    public final Object getItem(int position) {
        return position;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        RewardItem record = (RewardItem) records.get(position);
        RewardViewHolder holder;

        if (convertView == null) {
            holder = new RewardViewHolder();
            convertView = inflater.inflate(R.layout.listitem_reward_record, parent, false);
            holder.gameName = (TextView) convertView.findViewById(R.id.listitem_game_name);
            holder.resultHint = (TextView) convertView.findViewById(R.id.listitem_result_hint);
            holder.resultText = (TextView) convertView.findViewById(R.id.listitem_result_text);
            holder.order = (TextView) convertView.findViewById(R.id.listitem_order);
            holder.date = (TextView) convertView.findViewById(R.id.listitem_date);
            holder.state = (TextView) convertView.findViewById(R.id.listitem_state);
            convertView.setTag(holder);
        } else {
            holder = (RewardViewHolder) convertView.getTag();
        }

        // The game name must not be null here, since trim is called on it directly.
        holder.gameName.setText(record.getGameName().trim());
        // A null or empty order number hides the label, but INVISIBLE keeps its space, so rows
        // line up whether or not they carry an order.
        if (TextUtils.isEmpty(record.getOrderNo())) {
            holder.order.setVisibility(View.INVISIBLE);
        } else {
            holder.order.setVisibility(View.VISIBLE);
            holder.order.setText("订单号:" + record.getOrderNo());
        }

        holder.date.setText(DateUtil.formatCompactTimestamp(record.getDatetime()));

        // Status "1" splits further by delivery state "1", "2", "3" and anything else. Only
        // delivery "1" gets the award selector background; every other case sets it to
        // transparent, so a recycled row drops any earlier selector.
        if ("1".equals(record.getStatus())) {
            if ("1".equals(record.getDeliveryState())) {
                holder.state.setText("点击领取奖金");
                holder.state.setBackgroundResource(R.drawable.award_status_selector);
            } else if ("2".equals(record.getDeliveryState())) {
                holder.state.setText("审核中,10个工作日内到账");
                holder.state.setBackgroundResource(android.R.color.transparent);
            } else if ("3".equals(record.getDeliveryState())) {
                holder.state.setText("已开奖,奖金已打入钱包");
                holder.state.setBackgroundResource(android.R.color.transparent);
            } else {
                holder.state.setText("已过期");
                holder.state.setBackgroundResource(android.R.color.transparent);
            }
        } else if ("2".equals(record.getStatus())) {
            holder.state.setText("已开奖,未中奖");
            holder.state.setBackgroundResource(android.R.color.transparent);
        } else {
            holder.state.setText("尚未开奖");
            holder.state.setBackgroundResource(android.R.color.transparent);
        }
        // Only status "1" with delivery "3" shows the fixed amount text; every other record shows
        // its lottery number, turned into a string and formatted by AmountFormatter.
        if ("1".equals(record.getStatus()) && "3".equals(record.getDeliveryState())) {
            holder.resultHint.setText("中奖金额:");
            holder.resultText.setText("3000元");
        } else {
            holder.resultHint.setText("机选彩票号码:");
            holder.resultText.setText(AmountFormatter.formatNumber(String.valueOf(record.getLotteryNo())));
        }
        // A new listener is attached on every bind, even for records that cannot be claimed;
        // RewardClickListener checks the state itself before acting.
        RewardClickListener listener = new RewardClickListener(this, record);
        holder.state.setOnClickListener(listener);

        return convertView;
    }
}
