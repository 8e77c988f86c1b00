/*
 * Drives the card payment screen through Robolectric against the test server. Each test logs in,
 * opens CardPaymentActivity with an order from newOrder and a channel from channel, fills card
 * rows in the input container, and calls onConfirmPayment. A good payment is judged by the next
 * started activity and by the server's copy of the order fetched with serverOrder. A refusal is
 * judged by the latest toast and by the server order staying without cards.
 */
package com.elnerel.yxcz.act.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.elnerel.yxcz.R;
import com.elnerel.yxcz.model.OrderItem;
import com.elnerel.yxcz.model.OrderTemplateItem;
import com.elnerel.yxcz.model.PayChannel;
import com.elnerel.yxcz.util.AmountFormatter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class CardPaymentActivityTest extends PayTest {
	/**
	 * Opens the screen for the SZX card channel and blocks until cardRules has arrived, so the
	 * hint and face-value checks that follow see the loaded rules.
	 */
	private CardPaymentActivity open(OrderItem order) throws Exception {
		PayChannel szx = channel("PT030", "SZX");
		// the stand-in's fee for SZX: 3% of 19.00
		szx.setPayee(570);
		Intent intent = new Intent().putExtra("order", order).putExtra("pay_channel", szx)
				.putExtra("template", new OrderTemplateItem());
		CardPaymentActivity activity = Robolectric.buildActivity(CardPaymentActivity.class, intent).setup().get();
		waitUntil(() -> activity.cardRules != null);
		return activity;
	}

	/**
	 * Returns the i-th card row; the add icon appends rows and each row's clear icon removes its
	 * own, so indexes move after a removal.
	 */
	private static View row(CardPaymentActivity activity, int i) {
		return ((ViewGroup) activity.findViewById(R.id.card_input_container)).getChildAt(i);
	}

	private static void fill(View row, String number, String password) {
		((EditText) row.findViewById(R.id.card_input_number_et)).setText(number);
		((EditText) row.findViewById(R.id.card_input_password_et)).setText(password);
	}

	@Test
	public void goodCardsArePaidAndOpenTheResultPage() throws Exception {
		login();
		OrderItem order = newOrder(1001);
		CardPaymentActivity activity = open(order);
		// The first row carries a face-value selector whose shown entry is 10 yuan, and the hint
		// carries the 17-digit number rule.
		View face = row(activity, 0).findViewById(R.id.card_input_parvalue_sp);
		assertEquals(View.VISIBLE, face.getVisibility());
		assertEquals("10元", ((TextView) face.findViewById(R.id.text2)).getText().toString());
		assertTrue(activity.hintText.getText().toString().contains("卡号为17位数字"));

		// Two 17-digit cards are entered, and the add icon creates the second row before it is
		// filled.
		fill(row(activity, 0), "11111111111111111", "12345678");
		activity.findViewById(R.id.card_input_add_iv).performClick();
		fill(row(activity, 1), "22222222222222222", "87654321");
		activity.onConfirmPayment(null);
		// Payment finishes asynchronously, so the test waits for the result page to be started
		// before reading it.
		waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(OrderResultActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("GWY1001", next.getStringExtra("gatewayOrderNo"));
		// The server records 19.57: the 19.00 order plus the channel's 0.57 fee.
		assertEquals("19.57", serverOrder("Y1001").getString("paymentAmount"));
		assertEquals(2, serverOrder("Y1001").getJSONArray("cards").length());

		// the trade list shows the amount paid, the channel's fee included
		TradeActivity trades = Robolectric.buildActivity(TradeActivity.class).setup().get();
		// Only this one order exists for the user, so a size of 1 means the list load has
		// finished.
		waitUntil(() -> trades.allOrders.size() == 1);
		// Child 0 of the list is not an order row, so child 1 holds the order.
		assertEquals(AmountFormatter.format("19.57"), ((TextView) trades.listView.getChildAt(1).findViewById(R.id.listitem_mark_amount)).getText().toString());
	}

	@Test
	public void badCardsAreRefusedWithTheirMessage() throws Exception {
		login();
		CardPaymentActivity activity = open(newOrder(1002));
		// Checks run in a fixed order, each stopping at its own toast: empty number, empty
		// password, number length, then face value against the order amount.
		activity.onConfirmPayment(null);
		assertEquals("卡号信息不能为空!", ShadowToast.getTextOfLatestToast());
		fill(row(activity, 0), "11111111111111111", "");
		activity.onConfirmPayment(null);
		assertEquals("卡密信息不能为空!", ShadowToast.getTextOfLatestToast());
		fill(row(activity, 0), "11111", "12345678");
		activity.onConfirmPayment(null);
		assertEquals("卡号11111应为17位数字", ShadowToast.getTextOfLatestToast());
		// A valid single card is still refused because its 10-yuan face value is below the 19.00
		// order.
		fill(row(activity, 0), "11111111111111111", "12345678");
		activity.onConfirmPayment(null);
		assertEquals("卡面值不能小于订单金额，请重新选择", ShadowToast.getTextOfLatestToast());

		View add = activity.findViewById(R.id.card_input_add_iv);
		add.performClick();
		add.performClick();
		// Two clicks give three rows, after which the add icon hides, so three rows is the limit.
		assertEquals(View.GONE, add.getVisibility());
		// Clearing the second row drops back to two rows and shows the add icon again.
		row(activity, 1).findViewById(R.id.card_input_clear_iv).performClick();
		assertEquals(2, ((ViewGroup) activity.findViewById(R.id.card_input_container)).getChildCount());
		assertEquals(View.VISIBLE, add.getVisibility());
		// None of the refused attempts reached the server: the stored order never got a cards
		// field.
		assertFalse(serverOrder("Y1002").has("cards"));
	}

	@Test
	public void aSingleDirectChargeTypeIsPaidAsDirectCharge() throws Exception {
		login();
		Intent intent = new Intent().putExtra("order", newOrder(1003)).putExtra("pay_channel", channel("PT003", "GAME"))
				.putExtra("template", new OrderTemplateItem());
		// No wait on cardRules here; the hint with the 801335/36 16-digit rule is already set
		// right after setup.
		CardPaymentActivity activity = Robolectric.buildActivity(CardPaymentActivity.class, intent).setup().get();
		assertTrue(activity.hintText.getText().toString().contains("卡号为801335/36开头的16位数字"));
		fill(row(activity, 0), "8013351234567890", "12345678");
		activity.onConfirmPayment(null);
		waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
		assertEquals(OrderResultActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// The server stores exactly the one card entered.
		assertEquals(1, serverOrder("Y1003").getJSONArray("cards").length());
	}
}
