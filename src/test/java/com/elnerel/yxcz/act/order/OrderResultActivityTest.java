/*
 * Checks the payment result page against the test server. open starts an OrderService and
 * registers its binder with the shadow application, so the activity's bindService reaches that
 * service. It then launches OrderResultActivity with the order, a channel, and session, token and
 * gateway extras derived from the order. One test starts from a shipping status and covers the
 * detail dialog, a later lower status and the trade link. The other marks the order paid on the
 * server and waits for the service's poll to bring the success text, balance, lottery number and
 * broadcasts.
 */
package com.elnerel.yxcz.act.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.elnerel.yxcz.R;
import com.elnerel.yxcz.act.main.MainActivity;
import com.elnerel.yxcz.model.OrderItem;
import com.elnerel.yxcz.service.OrderService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stub.PayApi;

public class OrderResultActivityTest extends PayTest {
	/** Opens the result page bound to a running OrderService, as Android would join them. */
	private OrderResultActivity open(OrderItem order, String payType) {
		// startCommand(0, 1) runs onStartCommand with no flags and start id 1, so the service is
		// started as well as bound.
		OrderService service = Robolectric.buildService(OrderService.class).create().startCommand(0, 1).get();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, OrderService.class),
				service.onBind(new Intent(app, OrderService.class)));
		// Extras follow the order: order 3002 gets S3002, T3002 and GWY3002, the same values the
		// second test writes on the server order.
		Intent intent = new Intent().putExtra("order", order).putExtra("pay_channel", channel(payType, "SZX"))
				.putExtra("sessionId", "S" + order.getId()).putExtra("tokenId", "T" + order.getId())
				.putExtra("gatewayOrderNo", "GW" + order.getOrderNo());
		return Robolectric.buildActivity(OrderResultActivity.class, intent).setup().get();
	}

	private static String text(OrderResultActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void showsTheServerStatusAndDetailAndClosesTheOrderScreens() throws Exception {
		login();
		OrderItem order = newOrder(3001);
		// Status 3 is set before the page opens, so the first status it reads is the shipping one.
		PayApi.setStatus(server, "Y3001", 3);
		// A payment screen is opened first so the test can later check that the finish broadcast
		// closes it too.
		MasPayActivity pay = Robolectric.buildActivity(MasPayActivity.class,
				new Intent().putExtra("order", order).putExtra("pay_channel", channel("PT001,PT002", "MAS01"))).setup().get();
		OrderResultActivity activity = open(order, "PT020,PT003,PT013");
		// The result text stays empty until the status arrives asynchronously.
		waitUntil(() -> text(activity, R.id.order_result_tv).length() > 0);
		assertEquals("您的订单正在发货中", text(activity, R.id.order_result_tv));

		activity.onOrderDetail(null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("Y3001", ((TextView) dialog.findViewById(R.id.order_detail_order_no_tv)).getText().toString());
		assertEquals("player3001", ((TextView) dialog.findViewById(R.id.order_detail_account_tv)).getText().toString());
		// Quantity 2 comes from newOrder.
		assertEquals("2", ((TextView) dialog.findViewById(R.id.order_detail_number_tv)).getText().toString());
		assertEquals("发货中", ((TextView) dialog.findViewById(R.id.order_detail_status_tv)).getText().toString());

		// A lower status afterwards does not move the page back.
		OrderResultActivity.applyOrderStatus(activity, (short) 1);
		assertEquals("您的订单正在发货中", text(activity, R.id.order_result_tv));

		// onTradeManage broadcasts ORDER_FINISH_ACTION, opens TradeActivity and finishes; the
		// payment screen finishes on that broadcast, so the test waits for it.
		activity.onTradeManage(null);
		List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
		assertEquals(OrderResultActivity.ORDER_FINISH_ACTION, broadcasts.get(broadcasts.size() - 1).getAction());
		assertEquals(TradeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
		waitUntil(pay::isFinishing);
	}

	@Test
	public void paidOrderShowsSuccessBalanceAndLotteryNumber() throws Exception {
		login();
		OrderItem order = newOrder(3002);
		// Gives the server order one card with face value 30 against 19.00 paid, so the balance
		// shown later is 30 - 19.00 = 11.00.
		serverOrder("Y3002").put("cards", new org.json.JSONArray("[{\"cardNo\":\"1234567890123456\",\"parValue\":\"30\"}]"))
				.put("paymentAmount", "19.00").put("sessionId", "S3002").put("tokenId", "T3002").put("gateWayOrderNo", "GWY3002");
		OrderResultActivity activity = open(order, "PT030");
		waitUntil(() -> text(activity, R.id.order_result_tv).length() > 0);
		// Before the order is marked paid, the page shows the paying state.
		assertEquals("您的订单正在支付中", text(activity, R.id.order_result_tv));

		// The service's poll brings the paid status to the page.
		PayApi.markPaid(server, "Y3002");
		waitUntil(() -> activity.viewPager.getVisibility() == View.VISIBLE
				&& activity.balanceText.getVisibility() == View.VISIBLE);
		// The 1.0 saved is the face total 10 × 2 = 20.00 minus the 19.00 paid.
		assertEquals("交易成功，为您省钱1.0元", text(activity, R.id.order_result_tv));
		assertEquals("1234567890123456   余额:11.00元", activity.balanceText.getText().toString());
		String number = serverOrder("Y3002").getString("lotteryNo");
		assertEquals(number, ((TextView) activity.viewPager.getChildAt(0).findViewById(R.id.listitem_lottery_tv)).getText().toString());

		// The main screen hears of the saved money and the new order; the account is kept for the form.
		Intent saved = null;
		Intent succeeded = null;
		// Broadcasts are scanned by action rather than taken by position, since both are sent and
		// their order is not asserted.
		for (Intent intent : shadowOf(app).getBroadcastIntents()) {
			if (MainActivity.ACTION_SAVE_MONEY.equals(intent.getAction())) {
				saved = intent;
			} else if (MainActivity.ACTION_ORDER_SUCCEED.equals(intent.getAction())) {
				succeeded = intent;
			}
		}
		assertEquals(1.0, saved.getDoubleExtra("money", 0), 0.001);
		assertEquals("Y3002", ((OrderItem) succeeded.getSerializableExtra("order")).getOrderNo());
		// After success, the order's account heads the history for game 101.
		assertEquals("player3002", app.getAccountHistory().getAccounts(app.getUserInfo().getUserId(), 101L).get(0));

		// The lottery row's detail link opens the reward record screen.
		activity.viewPager.getChildAt(0).findViewById(R.id.listitem_detail_tv).performClick();
		assertEquals("com.elnerel.yxcz.act.reward.RewardRecordActivity",
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
