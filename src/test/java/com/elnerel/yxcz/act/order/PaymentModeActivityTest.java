/*
 * Tests the payment channel chooser fed by the intent that OrderActivityTest.createOrder makes for
 * a 19.00 order. The first test checks the order panel that closes by itself, the default channel,
 * the fee shown for a card channel picked from group 1, and which screen confirm opens for a card
 * channel and for the default one. The second stores the last pay type and institution code in
 * Prefs and expects that channel to be chosen at start with its discount.
 */
package com.elnerel.yxcz.act.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.elnerel.yxcz.AppTest;
import com.elnerel.yxcz.R;
import com.elnerel.yxcz.util.Prefs;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

public class PaymentModeActivityTest extends AppTest {

	static String text(PaymentModeActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void channelsCanBeChosenAndConfirmed() throws Exception {
		login();
		PaymentModeActivity activity = Robolectric.buildActivity(PaymentModeActivity.class, OrderActivityTest.createOrder()).setup().get();
		// First payment: the order detail opens, then closes by itself.
		assertTrue(activity.findViewById(R.id.panel_content).getHeight() > 0);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(0, activity.findViewById(R.id.panel_content).getHeight());

		assertEquals("话费/网银支付", activity.payChannel.getChannelName());
		assertEquals("19.00", text(activity, R.id.order_amount_total_tv));
		ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.listview);
		// After group 1 is expanded and the looper idles, flat position 2 is that group's first
		// child: group 0 is at 0 and group 1 at 1.
		list.expandGroup(1);
		shadowOf(Looper.getMainLooper()).idle();
		list.performItemClick(null, 2, 0);
		assertEquals("2001", activity.payChannel.getChannelId());
		// 19.00 plus a 0.57 fee gives 19.57.
		assertEquals("19.57", text(activity, R.id.order_amount_total_tv));
		assertEquals("元(含0.57元手续费)", text(activity, R.id.order_tip_hint_tv));

		activity.onConfirmPayment(null);
		assertEquals(CardPaymentActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// Flat position 0 is group 0, the default channel, whose confirm opens the web cashier.
		list.performItemClick(null, 0, 0);
		activity.onConfirmPayment(null);
		assertEquals(MasPayActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void lastChannelIsChosenAtStart() throws Exception {
		login();
		Prefs.putString("LAST_PAY_TYPE", "PT020,PT003,PT013");
		Prefs.putString("LAST_PAY_INTICODE", "GAME");
		Intent intent = OrderActivityTest.createOrder();
		PaymentModeActivity activity = Robolectric.buildActivity(PaymentModeActivity.class, intent).setup().get();
		// Channel 3001 carries a discount: 19.00 - 0.19 = 18.81.
		assertEquals("3001", activity.payChannel.getChannelId());
		assertEquals("18.81", text(activity, R.id.order_amount_total_tv));
		assertEquals("元(已优惠0.19元)", text(activity, R.id.order_tip_hint_tv));
	}
}
