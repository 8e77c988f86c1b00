/*
 * Lets the user choose a payment channel for an order that already has a number and id, then hands
 * off to a payment screen. onCreate reads the order, template and channel groups from the intent
 * and shows the order summary. It preselects the channel saved by OrderResultActivity, and
 * otherwise falls back to the first group or that group's first child. updatePayAmount turns the
 * chosen channel's fee into the total and hint text, and onConfirmPayment routes PT001/PT002 types
 * to MasPayActivity and all others to CardPaymentActivity.
 */
package com.elnerel.yxcz.act.order;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnerel.yxcz.R;
import com.elnerel.yxcz.adapter.PaymentAdapter;
import com.elnerel.yxcz.commons.BaseOrderActivity;
import com.elnerel.yxcz.model.OrderItem;
import com.elnerel.yxcz.model.OrderTemplateItem;
import com.elnerel.yxcz.model.PayChannel;
import com.elnerel.yxcz.util.AmountFormatter;
import com.elnerel.yxcz.util.DebugAssert;
import com.elnerel.yxcz.util.Logger;
import com.elnerel.yxcz.util.Prefs;
import com.elnerel.yxcz.widget.pullview.PullPanel;

import java.util.ArrayList;
import java.util.List;

/**
 * 支付方式选择
 */
public class PaymentModeActivity extends BaseOrderActivity {

	/** 下拉面板 */
	PullPanel pullPanel;
	TextView pullText;
	ImageView pullIcon;

	/** 支付方式 */
	private ExpandableListView channelListView;
	PaymentAdapter channelAdapter;

	/** 订单全局信息 */
	private OrderItem order;
	private OrderTemplateItem template;

	private TextView orderInfoText, gameText, amountText, totalAmountText;
	private TextView tipHintText;

	private String orderNo;
	private Long orderId;

	/** 支付方式 */
	PayChannel payChannel;

	/** 全部支付方式列表 */
	List groupData;

	/**
	 * Receives the delayed empty message that onCreate sends on the first payment.
	 */
	private Handler handler = new PaymentModeHandler(this);

	/** 查找支付方式所在位置 */
	private int[] findChannelPosition(String payType, String initCode) {
		// Returns {group, child}, where -1 means not found or no child. A group whose payType
		// matches picks its child with a matching initCode, or itself if it has no children, which
		// also ends the search. Any other group is searched for a child that matches both payType
		// and initCode. break exits only the child loop, so a match in a later group replaces an
		// earlier one.
		int[] position = new int[] { -1, -1 };
		for (int i = 0; i < groupData.size(); i++) {
			PayChannel group = (PayChannel) groupData.get(i);
			if (payType.equals(group.getPayType())) {
				if (group.getChildChannel().size() > 0) {
					for (int j = 0; j < group.getChildChannel().size(); j++) {
						PayChannel child = (PayChannel) group.getChildChannel().get(j);
						if (initCode.equals(child.getInitCode())) {
							position[0] = i;
							position[1] = j;
							break;
						}
					}
				} else {
					position[0] = i;
					position[1] = -1;
					break;
				}
			} else {
				List subChannel = group.getChildChannel();
				for (int j = 0; j < subChannel.size(); j++) {
					PayChannel child = (PayChannel) subChannel.get(j);
					if (payType.equals(child.getPayType()) && initCode.equals(child.getInitCode())) {
						position[0] = i;
						position[1] = j;
						break;
					}
				}
			}
		}
		return position;
	}

	/** 更新支付金额显示 */
	final void updatePayAmount() {
		// Price and fee are in thousandths: price 9500, qty 2 and fee 500 give 19500, shown as
		// 19.5 with a fee of 0.5; fee -500 shows 0.5 as a discount and 18.5 in total. payChannel
		// must be set first.
		long amount = order.getPrice() * order.getQty(); // 订单金额
		Integer handlingFee = this.payChannel.getPayee();
		String fee = null;
		if (handlingFee == null || handlingFee == 0) {
			tipHintText.setText("元");
		} else {
			// abs makes a discount (negative fee) show as a positive amount.
			fee = AmountFormatter.format(String.valueOf(Math.abs(handlingFee / 1000f)));
			if (handlingFee > 0) {
				tipHintText.setText("元(含" + fee + "元手续费)");
			} else {
				tipHintText.setText("元(已优惠" + fee + "元)");
			}
			amount += handlingFee; // 总金额
		}
		this.totalAmountText.setText(AmountFormatter.format(String.valueOf(amount / 1000f)));
	}

	@Override
	protected final void initViews() {
	}

	public void onConfirmPayment(View v) {
		Logger.info(className, "onConfirmPayment orderNo:" + orderNo);
		DebugAssert.assertNotNull(orderNo);
		// Copies the number and id from the intent onto the order that goes to the next screen.
		order.setOrderNo(orderNo);
		order.setId(orderId);
		
		// Matches by contains, so any type containing PT001 or PT002 takes this path; only the
		// card path also receives the template.
		if (payChannel.getPayType().contains("PT001") || payChannel.getPayType().contains("PT002")) {
			Intent it = new Intent(this, MasPayActivity.class);
			it.putExtra("order", order);
			it.putExtra("pay_channel", payChannel);
			startActivity(it);

		} else {
			Intent it = new Intent(this, CardPaymentActivity.class);
			it.putExtra("order", order);
			it.putExtra("pay_channel", payChannel);
			it.putExtra("template", template);
			startActivity(it);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_payment_mode);

		/** 获取订单数据 */
		Intent intent = getIntent();
		order = (OrderItem) intent.getSerializableExtra("order");
		template = (OrderTemplateItem) intent.getSerializableExtra("template");
		groupData = (ArrayList) intent.getSerializableExtra("group_data");
		orderNo = intent.getStringExtra("order_no");
		// Without the extra this is -1, boxed to Long.
		orderId = intent.getLongExtra("order_id", -1);
		DebugAssert.assertNotNull(order);
		DebugAssert.assertNotNull(template);
		DebugAssert.assertNotNull(groupData);
		DebugAssert.assertNotNull(groupData.size() > 0);
		DebugAssert.assertNotNull(orderNo);
		DebugAssert.assertNotNull(orderId);
		Logger.info(className, "obtainExtrasData " + template.getParValueMap().getClass().getSimpleName());

		/** 初始化控件 */
		setTitleText("选择支付方式");
		pullPanel = (PullPanel) findViewById(R.id.topPanel);
		pullIcon = (ImageView) findViewById(R.id.panel_pull_iv);
		pullText = (TextView) findViewById(R.id.panel_pull_tv);

		channelListView = (ExpandableListView) findViewById(R.id.listview);

		orderInfoText = (TextView) findViewById(R.id.order_info_tv);
		gameText = (TextView) findViewById(R.id.order_game_tv);
		amountText = (TextView) findViewById(R.id.order_amount_tv);
		totalAmountText = (TextView) findViewById(R.id.order_amount_total_tv);
		tipHintText = (TextView) findViewById(R.id.order_tip_hint_tv);

		/** 初始化控件值与事件监听 */
		channelListView.setGroupIndicator(null);
		// Defaults to true, so the panel opens on the first visit; the flag is then stored as
		// false.
		if (Prefs.getBoolean("FIRST_PAY", true)) {
			pullPanel.open();
			// Sends an empty message to PaymentModeHandler after 2000 ms.
			handler.sendMessageDelayed(handler.obtainMessage(), 2000);
			Prefs.putBoolean("FIRST_PAY", false);
		}
		pullPanel.setListener(new PaymentModePanelListener(this));
		channelListView.setOnGroupClickListener(new PaymentModeGroupClickListener(this));
		channelListView.setOnChildClickListener(new PaymentModeChildClickListener(this));

		orderInfoText.setText(buildOrderSummary(order));
		gameText.setText(order.getGameName());
		// Divides the price, held in thousandths, into yuan.
		double amount = order.getQty().shortValue() * order.getPrice() / 1000.0F;
		amountText.setText(AmountFormatter.format(String.valueOf(amount)));

		/** 设置默认支付方式 */
		channelAdapter = new PaymentAdapter(this, groupData);
		channelListView.setAdapter(channelAdapter);
		int[] position = null;
		// Reads the keys written by OrderResultActivity; an empty type skips the lookup and goes
		// to the default below.
		String payType = Prefs.getString("LAST_PAY_TYPE", "");
		String initcode = Prefs.getString("LAST_PAY_INTICODE", "");
		Logger.info(className, "initPayChanleSelectState payeeType:" + payType + " initcode:" + initcode);
		if (!TextUtils.isEmpty(payType)) {
			position = findChannelPosition(payType, initcode);
			Logger.info(className, "initPayChanleSelectState array:" + position[0] + " " + position[1]);
			if (position[0] >= 0) {
				if (position[1] >= 0) {
					// The group is expanded only when a child is selected, so that the selected
					// row is visible.
					channelListView.expandGroup(position[0]);
				}
				payChannel = position[1] >= 0 ? (PayChannel) ((PayChannel) groupData.get(position[0])).getChildChannel().get(position[1]) : (PayChannel) groupData.get(position[0]);
				channelAdapter.setFocusItem(position[0], position[1]);
			}
		}

		// Used when nothing was saved or the saved channel is no longer listed; the first group's
		// first child wins over the group itself.
		if (position == null || position[0] < 0) {
			if (groupData.size() > 0) {
				if (((PayChannel) groupData.get(0)).getChildChannel().size() > 0) {
					PayChannel channel = (PayChannel) groupData.get(0);
					payChannel = (PayChannel) channel.getChildChannel().get(0);
					channelAdapter.setFocusItem(0, 0);
				} else {
					PayChannel channel = (PayChannel) groupData.get(0);
					payChannel = channel;
					channelAdapter.setFocusItem(0, -1);
				}

			} else {
				DebugAssert.fail("setPayChannelSelectDefault can't arrive here");
			}
		}
		DebugAssert.assertNotNull(payChannel);
		Logger.info(className, "updateView " + payChannel);

		/** 更新金额显示 */
		updatePayAmount();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

}
