/*
 * Vertical layout listing past recharge orders, one inflated row each, with a game name and a
 * multi-line summary. setDataSet or updateDataSet stores the list and rebuilds every row.
 * setExpanded shows or hides the rows by switching the inner container's height between
 * WRAP_CONTENT and 0. A tap on a row reports its index to the listener, if one is set.
 */
package com.elnerel.yxcz.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnerel.yxcz.R;
import com.elnerel.yxcz.model.OrderItem;
import com.elnerel.yxcz.util.LongChecker;
import com.elnerel.yxcz.util.Logger;

import java.util.List;

public final class RechargeHistoryLayout extends LinearLayout implements View.OnClickListener {
	private Context context;
	private LayoutInflater inflater;
	private OnHistoryItemClickListener listener;
	private List items; // 最多3条充值历史记录

	private LinearLayout container; // item容器

	public RechargeHistoryLayout(Context context) {
		super(context);
		this.context = context;
		this.inflater = LayoutInflater.from(context);

		container = new LinearLayout(this.context);
		container.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		container.setOrientation(LinearLayout.VERTICAL);

		setOrientation(LinearLayout.VERTICAL);
		// The container starts at height 0, so history stays collapsed until setExpanded(true) is
		// called.
		LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
		addView(container, layoutParams);
	}

	// 刷新item视图
	private void refreshViews() {
		// Every row is dropped and rebuilt on each refresh, so row count and tags always match the
		// current list.
		container.removeAllViews();
		for (int i = 0; i < items.size(); i++) {
			OrderItem item = (OrderItem) items.get(i);
			View layout = inflater.inflate(R.layout.layout_history_item, null);
			HistoryViewHolder holder = new HistoryViewHolder();
			holder.position = i;
			holder.gameText = (TextView) layout.findViewById(R.id.recharge_history_game_tv);
			holder.orderText = (TextView) layout.findViewById(R.id.recharge_order_tv);
			holder.gameText.setText(item.getGameName());
			StringBuilder orderBuilder = new StringBuilder();
			// The summary is built line by line: the account, prefixed by its type and a colon
			// when present (type "QQ" and account "123" give "QQ:123"), then the amount, then zone
			// and server.
			if (item.getAccount() != null) { // 充值账号不为空
				if (item.getAccountType() != null) {
					orderBuilder.append(item.getAccountType());
					orderBuilder.append(":");
				}
				orderBuilder.append(item.getAccount());
			}
			if (item.getParValue() != null && item.getQty() != null) { // 卡片面额和数量均不为空
				orderBuilder.append("\n");
				orderBuilder.append("充值金额:");
				// The amount is face value times quantity, so 50 and 2 show 100 before the unit
				// text.
				orderBuilder.append(item.getParValue() * item.getQty());
				orderBuilder.append("元");
			}
			// The zone and server line is added only when the server id fails both LongChecker
			// tests; inside, the zone name and server name each depend on one of those same tests.
			if (!LongChecker.isNotPositive(item.getGameServerId())
					&& !LongChecker.isNotPositiveOrNull(item.getGameServerId())) {
				orderBuilder.append("\n");
				orderBuilder.append("区服:");
				if (!LongChecker.isNotPositiveOrNull(item.getGameServerId())) { // 服务器id不为空
					orderBuilder.append(item.getGameZoneName()); // 区
				}
				if (!LongChecker.isNotPositive(item.getGameServerId())) {
					orderBuilder.append(item.getGameServerName()); // 服
				}
			}
			holder.orderText.setText(orderBuilder.toString());
			// The tag carries the row index that onClick reads back, and it must stay an Integer
			// for the cast there.
			layout.setTag(i);
			layout.setOnClickListener(this);
			LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			// Every row gets the same top margin, including the first.
			layoutParams.topMargin = context.getResources().getDimensionPixelSize(R.dimen.main_element_margin);
			container.addView(layout, layoutParams);
		}
	}

	public final void setListener(OnHistoryItemClickListener listener) {
		this.listener = listener;
	}

	// 设置充值历史的数据源
	public final void setDataSet(List items) {
		// Null or a list longer than three throws; an empty list passes and just clears the rows.
		if (items == null || items.size() > 3) {
			throw new IllegalArgumentException("setDataSet items empty or extens max length");
		}
		this.items = items;
		refreshViews();
	}

	// 设置历史充值显示和隐藏
	public final void setExpanded(boolean expanded) {
		if (expanded) { // 展开,高度变成WRAP_CONTENT
			LayoutParams layoutParams = (LayoutParams) container.getLayoutParams();
			layoutParams.height = LayoutParams.WRAP_CONTENT;
			container.setLayoutParams(layoutParams);
		} else { // 收起,高度变0
			LayoutParams layoutParams = (LayoutParams) container.getLayoutParams();
			layoutParams.height = 0;
			container.setLayoutParams(layoutParams);
		}
	}

	// 设置充值历史的数据源,刷新UI
	public final void updateDataSet(List items) {
		// Skips setDataSet's checks, so a list of any length is drawn.
		this.items = items;
		refreshViews();
	}

	@Override
	public final void onClick(View v) {
		// Reads back the index that refreshViews stored in the row's tag.
		int position = (Integer) v.getTag();
		Logger.log("HistoryChargeLayout", "onClick position:" + position);
		// With no listener set, the tap is only logged.
		if (listener != null) {
			listener.onItemClick(position);
		}
	}
}
