/*
 * Shows the outcome of a submitted order and keeps it current. onCreate reads the order and pay
 * channel from the intent and saves the channel in Prefs for the next channel choice. It then
 * sends a status query and starts and binds OrderService, and onServiceBound registers this
 * activity with that service as the status listener. Network replies (parseOrderStatus) and
 * service reports (onOrderStatus through the handler) both end in updateOrderStatus. That method
 * ranks each code from 1 to 6 and redraws only when the rank rises; on success it asks for
 * activity info that feeds the participation-number pager. Every way of leaving broadcasts
 * ORDER_FINISH_ACTION first.
 */
package com.elnerel.yxcz.act.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnerel.yxcz.R;
import com.elnerel.yxcz.api.ApiUrls;
import com.elnerel.yxcz.api.OrderStatus;
import com.elnerel.yxcz.commons.CoreActivity;
import com.elnerel.yxcz.model.OrderItem;
import com.elnerel.yxcz.model.PayChannel;
import com.elnerel.yxcz.service.OrderService;
import com.elnerel.yxcz.service.OrderStatusListener;
import com.elnerel.yxcz.util.DebugAssert;
import com.elnerel.yxcz.util.Logger;
import com.elnerel.yxcz.util.Prefs;
import com.elnerel.yxcz.widget.PageDotView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 交易结果
 */
public class OrderResultActivity extends CoreActivity implements OrderStatusListener {

	/**
	 * Handler message codes: MSG_ORDER_RESULT carries a status code in arg1 (see onOrderStatus);
	 * queued MSG_REFRESH_ORDER messages are removed in onStop.
	 */
	static final int MSG_ORDER_RESULT = 1;
	static final int MSG_REFRESH_ORDER = 2;

	/**
	 * Display ranks, in the order the page may advance; updateOrderStatus only moves to a higher
	 * rank, so PAY_FAILED (6) and SUCCEED (5) outrank the waiting states (1 to 4).
	 */
	private final short STATUS_WAIT_FOR_PAY = 1;
	private final short STATUS_WAIT_FOR_DELIVERY = 2;
	private final short STATUS_WAIT_FOR_REFUND = 3;
	private final short STATUS_REFUND_COMPLETED = 4;
	private final short STATUS_SUCCEED = 5;
	private final short STATUS_PAY_FAILED = 6;

	/** 卡可用余额 */
	TextView balanceText;

	/** 提示信息 */
	TextView hintText;

	/** 订单 */
	OrderItem order;

	/** 支付通道 */
	PayChannel payChannel;

	/** 会话ID */
	String sessionId;

	/** 交易Token */
	String tokenId;

	/** 网关订单号 */
	String gatewayOrderNo;

	/** 参与序号页面 */
	OrderPagerAdapter pagerAdapter;
	/**
	 * Holds the numbers shown in the pager; showParticipateNumbers points it at a new list when a
	 * number is parsed.
	 */
	List participateNumbers;

	ViewPager viewPager;
	PageDotView pageDotView;

	private ImageView statusIcon;
	private TextView resultText;

	/* 交易状态页面显示的进度索引 */
	private short orderShowStatus = -1;

	/**
	 * Set in onCreate and initViews, and cleared once rank 1 or 2 is shown.
	 */
	private boolean pendingStatusLoad;

	/** 是否为PT030支付通道 */
	private boolean isSpecialChannel;

	private CheckStatusThread statusPoller;

	private OrderResultServiceConnection serviceConnection;
	OrderService orderService;

	/**
	 * Receives the MSG_ORDER_RESULT messages that onOrderStatus posts.
	 */
	Handler handler = new ResultHandler(this);

	/** 离开结果页时发送的广播 */
	public static String ORDER_FINISH_ACTION = "com.elnerel.yxcz.order_finish";

	/**
	 * The service-side callback does not touch views; it posts the code as arg1 of
	 * MSG_ORDER_RESULT and drops it once the activity is finishing.
	 */
	@Override
	public final void onOrderStatus(short status) {
		Logger.info(className, "onOrderResult:" + status);
		if (!isFinishing()) {
			Message message = handler.obtainMessage(MSG_ORDER_RESULT);
			message.arg1 = status;
			handler.sendMessage(message);
		}
	}

	@Override
	protected final void initViews() {
		pendingStatusLoad = true;

		// 请求交易状态
		queryOrderStatus();
	}

	public void onBackHome(View v) {
		finishWithBroadcast();
	}

	@Override
	public void onBackPressed() {
		// The broadcast and finish happen before super, so the finish always comes with the
		// broadcast.
		finishWithBroadcast();
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_result);
		Intent intent = getIntent();
		// order and payChannel must be present: order is dereferenced a few lines below and
		// payChannel when isSpecialChannel is set.
		order = (OrderItem) intent.getSerializableExtra("order");
		payChannel = (PayChannel) intent.getSerializableExtra("pay_channel");
		sessionId = intent.getStringExtra("sessionId");
		tokenId = intent.getStringExtra("tokenId");
		gatewayOrderNo = intent.getStringExtra("gatewayOrderNo");
		DebugAssert.assertNotNull(order);
		setTitleText(order.getGameName());
		hideTitle();

		statusIcon = (ImageView) findViewById(R.id.order_status_iv);
		resultText = (TextView) findViewById(R.id.order_result_tv);
		hintText = (TextView) findViewById(R.id.order_card_hint_tv);
		balanceText = (TextView) findViewById(R.id.order_card_balance_tv);
		viewPager = (ViewPager) findViewById(R.id.viewpager);

		participateNumbers = new ArrayList<>();
		pagerAdapter = new OrderPagerAdapter(this, participateNumbers);
		viewPager.setAdapter(pagerAdapter);
		pageDotView = (PageDotView) findViewById(R.id.pager_dot_view);
		pageDotView.initDots();
		viewPager.setOnPageChangeListener(new RewardPageListener(this));

		// Only PT030 makes a success also run QueryOrderTask.
		this.isSpecialChannel = "PT030".equals(payChannel.getPayType());
		pendingStatusLoad = true;

		// PaymentModeActivity reads these same two keys to preselect this channel next time, so
		// the key names must stay in step.
		Prefs.putString("LAST_PAY_TYPE", payChannel.getPayType());
		Prefs.putString("LAST_PAY_INTICODE", payChannel.getInitCode());

		// 启动Service
		serviceConnection = new OrderResultServiceConnection(this);
		// The first query goes out before the service is bound, so the page can update from the
		// network reply whenever the service connects.
		queryOrderStatus();
		// Starting as well as binding keeps the service alive after unbindService in onDestroy.
		startService(new Intent(this, OrderService.class));
		bindService(new Intent(this, OrderService.class), serviceConnection,
				Context.BIND_AUTO_CREATE);

	}

	@Override
	protected void onDestroy() {
		// Unregisters only if the connection delivered a service; unbindService runs either way.
		if (orderService != null) {
			releaseOrderService(this);
		}
		unbindService(serviceConnection);
		super.onDestroy();
	}

	public void onOrderDetail(View v) {
		new OrderDetailDialog(this, order).show();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		// 移除交易状态查询轮询
		if (handler.hasMessages(MSG_REFRESH_ORDER)) {
			// Stops status polling while the page is hidden: pending refresh messages are dropped
			// and any poller is stopped.
			handler.removeMessages(MSG_REFRESH_ORDER);
		}
		if (statusPoller != null) {
			statusPoller.stopWork();
		}
		super.onStop();
	}

	/**
	 * Broadcasts, opens TradeActivity in a new task, then finishes this page.
	 */
	public void onTradeManage(View v) {
		sendBroadcast(new Intent(ORDER_FINISH_ACTION));
		Intent it = new Intent(this, TradeActivity.class);
		it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(it);
		finish();
	}

	/** 查询订单状态 */
	private void queryOrderStatus() {
		// Shows the loading state; refreshOrderStatus sends the same request without it.
		showLoading();

		Bundle params = new Bundle();
		params.putString("orderId", String.valueOf(order.getId()));
		requestAsync(ApiUrls.orderStatusUrl, params, new OrderPayCallback(this));
	}

	/** 不显示加载状态的订单状态查询 */
	static void refreshOrderStatus(OrderResultActivity activity) {
		Bundle params = new Bundle();
		params.putString("orderId", String.valueOf(activity.order.getId()));
		// Same orderId request as queryOrderStatus, but no loading state and the reply goes to
		// IgnoreErrorCallback.
		activity.requestAsync(ApiUrls.orderStatusUrl, params, new IgnoreErrorCallback(activity));
	}

	/** 解析订单状态，状态有变化时更新界面 */
	static void parseOrderStatus(OrderResultActivity activity, String content) {
		// Expects desc, display and orderStatus; the first two values are unused, but getString
		// throws when either is missing, which skips the update. The code is applied only if no
		// status is stored or it differs, e.g. stored 3 and reply 3 does nothing.
		try {
			JSONObject json = new JSONObject(content);
			json.getString("desc");
			json.getString("display");
			int status = json.getInt("orderStatus");
			if (activity.order.getStatus() == null || activity.order.getStatus().shortValue() != status) {
				activity.updateOrderStatus((short) status);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	static void applyOrderStatus(OrderResultActivity activity, short status) {
		// Unlike parseOrderStatus, applies the code with no comparison against the stored status.
		activity.updateOrderStatus(status);
	}

	/** 显示卡内余额 */
	static void showCardBalance(OrderResultActivity activity, String content) {
		try {
			// Content is a JSON array of {cardNo, blance}; each entry becomes a line "cardNo
			// 余额:blance元", joined by newlines. The views change only after the whole array parses,
			// and the notice is appended to hintText's current text rather than replacing it. An
			// empty array changes nothing.
			StringBuilder builder = new StringBuilder();
			JSONArray array = new JSONArray(content);
			if (array.length() != 0) {
				for (int i = 0; i < array.length(); i++) {
					JSONObject item = array.getJSONObject(i);
					if (i > 0 && i < array.length()) {
						builder.append("\n");
					}
					builder.append(item.getString("cardNo"));
					builder.append("   余额:");
					builder.append(item.getString("blance"));
					builder.append("元");
				}
				activity.hintText.setVisibility(View.VISIBLE);
				activity.hintText.append("卡内还有余额,下次可凭卡号密码继续在本客户端使用。");
				activity.balanceText.setVisibility(View.VISIBLE);
				activity.balanceText.setText(builder.toString());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/** 显示参与序号 */
	static void showParticipateNumbers(OrderResultActivity activity, String content) {
		ArrayList list = new ArrayList<>();
		// Only a parsed number makes the pager and dots visible; the adapter and the field both
		// switch to the new list.
		if (parseParticipateNumber(content, list) > 0) {
			activity.participateNumbers = list;
			activity.pagerAdapter.setItems(list);
			activity.viewPager.setVisibility(View.VISIBLE);
			activity.pageDotView.setVisibility(View.VISIBLE);
		}
	}

	// 使用广播通知交易刷新
	private void finishWithBroadcast() {
		sendBroadcast(new Intent(ORDER_FINISH_ACTION));
		finish();
	}

	/** Order服务连接后注册订单状态监听 */
	static void onServiceBound(OrderResultActivity activity) {
		Logger.info(activity.className, "onServiceBinded service:" + activity.orderService);
		// Needs orderService already set; registers under the order id, the key
		// releaseOrderService later unregisters.
		activity.orderService.register(activity.order.getId(), activity.order.getOrderNo(),
				activity.order, activity.payChannel, activity);
	}

	final void stopCheckThread() {
		if (statusPoller != null) {
			statusPoller.stopWork();
		}
	}

	static void releaseOrderService(OrderResultActivity activity) {
		activity.orderService.unregister(activity.order.getId());
	}

	/** 解析参与序号 */
	private static int parseParticipateNumber(String content, List participateNumbers) {
		// Returns 1 after adding a number and -1 otherwise. Only the first activityInfo entry is
		// read, and its participateExtInfo is a JSON string parsed a second time, e.g.
		// {"activityInfo":[{"participateExtInfo":"{\"number\":123}"}]} adds "123". An empty array
		// or a missing key leaves the list empty.
		int count = -1;
		try {
			JSONObject json = new JSONObject(content);
			JSONArray array = json.getJSONArray("activityInfo");
			if (array.length() > 0) {
				JSONObject item = array.getJSONObject(0);
				json = new JSONObject(item.getString("participateExtInfo"));
				participateNumbers.add(String.valueOf(json.getLong("number")));
				count = 1;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return count;
	}

	private void updateOrderStatus(short orderStatus) {
		Logger.info(className, "onOrderStatusChange status:" + orderStatus);
		int showStatus;

		// Stored before ranking, so parseOrderStatus compares against the latest code even when
		// the screen does not change.
		order.setStatus(orderStatus);
		if (orderStatus == OrderStatus.PAY_FAILED.getCode()) {
			showStatus = STATUS_PAY_FAILED;
		} else if (orderStatus == OrderStatus.SUCCEED.getCode()) {
			showStatus = STATUS_SUCCEED;
		} else if (orderStatus == OrderStatus.REFUND_COMPLETED.getCode()) {
			showStatus = STATUS_REFUND_COMPLETED;
		} else if (orderStatus == OrderStatus.WAIT_FOR_REFUND.getCode()) {
			showStatus = STATUS_WAIT_FOR_REFUND;
		} else if (orderStatus == OrderStatus.WAIT_FOR_DELIVERY.getCode()) {
			showStatus = STATUS_WAIT_FOR_DELIVERY;
		} else if (orderStatus == OrderStatus.WAIT_FOR_PAY.getCode()) {
			showStatus = STATUS_WAIT_FOR_PAY;
		} else {
			Logger.error(className, "convertOrderStatusParam can't to arrive here status:" + orderStatus);
			// Unknown codes become -1, which never exceeds orderShowStatus (it starts at -1), so
			// they change nothing on screen.
			showStatus = -1;
		}
		Logger.info(className, "onOrderStatusChange showStatus:" + showStatus);

		// 只有状态变化才需要操作；
		if (showStatus > orderShowStatus) {
			// Only a higher rank redraws: showing 2 (delivery) and then receiving 1 (pay) leaves
			// the page unchanged.
			orderShowStatus = (short) showStatus;

			if (orderShowStatus == STATUS_WAIT_FOR_PAY) {
				resultText.setText("您的订单正在支付中");
				hintText.setVisibility(View.VISIBLE);
				hintText.setText("可能需要几分钟,您可以离开该页面,稍后在交易管理中查看状态。");
			} else if (orderShowStatus == STATUS_WAIT_FOR_DELIVERY) {
				resultText.setText("您的订单正在发货中");
				hintText.setVisibility(View.VISIBLE);
				hintText.setText("可能需要几分钟,您可以离开该页面,稍后在交易管理中查看状态。");
			} else if (orderShowStatus == STATUS_WAIT_FOR_REFUND) {
				resultText.setText("您的订单交易失败退款中");
				hintText.setVisibility(View.GONE);
			} else if (orderShowStatus == STATUS_REFUND_COMPLETED) {
				resultText.setText("您的订单退款成功");
				hintText.setVisibility(View.GONE);
			} else if (orderShowStatus == STATUS_SUCCEED) {
				statusIcon.setImageResource(R.drawable.order_result_icon_2);

				// Money is in thousandths of a yuan. payAmount is qty × unit price plus the
				// channel fee (0 when null), and realPrice is face value × qty × 1000. E.g.
				// parValue 10, qty 2, price 9500, fee 0 gives 19000 and 20000.
				long payAmount = order.getQty().shortValue() * order.getPrice()
						+ (payChannel.getPayee() == null ? 0 : payChannel.getPayee());
				long realPrice = order.getParValue() * order.getQty().shortValue() * 1000l;
				Logger.info(className, "calcSaveMoney payAmount:" + payAmount);
				Logger.info(className, "calcSaveMoney realPrice:" + realPrice);
				BigDecimal val = new BigDecimal(realPrice - payAmount);
				// Scale 2 with ROUND_HALF_UP turns thousandths into yuan with
				// two decimals.
				double result = val.divide(new BigDecimal(1000), 2, BigDecimal.ROUND_HALF_UP).doubleValue();
				// In the example the difference of 1000 divides to 1.00, so the text reads 省钱1.0元;
				// a zero or negative saving shows the plain success text.
				if (result > 0) {
					resultText.setText("交易成功，为您省钱" + result + "元");
				} else {
					resultText.setText("您的订单交易成功");
				}
				hintText.setVisibility(View.VISIBLE);
				hintText.setText("请登录游戏查收，如有问题，可拨打热线:400-000-0000。");
			} else if (orderShowStatus == STATUS_PAY_FAILED) {
				resultText.setText("您的订单交易失败");
				hintText.setVisibility(View.VISIBLE);
				hintText.setText("请检查卡号密码是否符合要求、是否输入正确，如反复尝试无效，可咨询客服：400-000-0000");
			}
			Logger.info(className, "dispatchOrderEvent orderShowStatus：" + orderShowStatus);

			// The flag is cleared the first time a waiting rank is drawn.
			if (pendingStatusLoad && (orderShowStatus == STATUS_WAIT_FOR_PAY || orderShowStatus == STATUS_WAIT_FOR_DELIVERY)) {
				pendingStatusLoad = false;
			}

			// Reached only in the call that first raises the rank to success, because a repeated
			// success is not a higher rank; the activity-info request is therefore sent once per
			// page.
			if (order.getStatus() == OrderStatus.SUCCEED.getCode()) {
				if (isSpecialChannel) {
					new QueryOrderTask(this).execute();
				}
				showLoading();

				Bundle params = new Bundle();
				params.putString("orderNo", order.getOrderNo());
				params.putString("startDate", "");
				// OrderSuccessCallback handles the reply.
				requestAsync(ApiUrls.mainActivityInfoUrl, params, new OrderSuccessCallback(this));
			}
		}
	}

}
