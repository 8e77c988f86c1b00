/*
 * Drives the trade list against the test server with 25 orders of the logged-in user. The list
 * loads pages of 20 with the newest first and loads more when scrolled near its end. It also
 * filters by status through a dialog, expands a row's detail and reopens the order form from it.
 * frame advances the main looper by 100 ms, so scroll and click handling runs before the next
 * check.
 */
package com.elnerel.yxcz.act.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.elnerel.yxcz.AppTest;
import com.elnerel.yxcz.R;
import com.elnerel.yxcz.commons.MyApplication;
import com.elnerel.yxcz.model.OrderItem;
import com.elnerel.yxcz.util.AmountFormatter;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

public class TradeActivityTest extends AppTest {
	/** Adds 25 orders of the logged-in user: every third one succeeded, the others wait for pay. */
	private void addOrders() throws Exception {
		String userId = (String) MyApplication.getDataCache().getValue("DATACACHE_USER_ID");
		for (int i = 1; i <= 25; i++) {
			// i divisible by 3 gets status 7, shown as success, and the rest get 1, giving 8
			// successes among 25; 98500 shows as 98.5 and the face total is 50 × 2 = 100.
			server.orders.add(new JSONObject().put("id", i).put("orderNo", "NO" + i).put("userId", userId)
					.put("gameId", 7).put("gameName", "游戏" + i).put("parValue", 50).put("parValueId", 3)
					.put("qty", 2).put("status", i % 3 == 0 ? 7 : 1).put("amount", 98500).put("account", "acc" + i)
					.put("createDate", String.format("2026-01-01 10:00:%02d", i)));
		}
	}

	private static void frame() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void tradeListPagesFiltersExpandsAndBuysAgain() throws Exception {
		assertEquals(200, login());
		addOrders();
		TradeActivity activity = Robolectric.buildActivity(TradeActivity.class).setup().get();
		waitUntil(() -> activity.allOrders.size() == 20);
		// Child 0 is not an order row, so child 1 is the newest order, NO25, whose time is the
		// latest.
		View row = activity.listView.getChildAt(1);
		assertEquals("游戏25", text(row, R.id.listitem_name));
		assertEquals("100元", text(row, R.id.listitem_total_parvalue));
		assertEquals(AmountFormatter.format("98.5"), text(row, R.id.listitem_mark_amount));
		assertEquals("待支付", text(row, R.id.listitem_state));
		assertEquals("2026-01-01 10:00:25", text(row, R.id.listitem_time));

		// Scrolling to the end loads the 5 older orders, and a short page ends loading more
		activity.listView.setSelection(activity.listView.getCount() - 2);
		frame();
		waitUntil(() -> activity.allOrders.size() == 25);
		assertEquals("NO1", ((OrderItem) activity.allOrders.get(24)).getOrderNo());
		// The second page held only 5, so a further scroll loads nothing and the count stays 25.
		activity.listView.setSelection(activity.listView.getCount() - 2);
		frame();
		assertEquals(25, activity.allOrders.size());

		// Filter "交易成功" through the spinner's dialog
		activity.findViewById(R.id.reward_state_tv).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// Dialog item 1 is the success filter; 8 of the 25 loaded orders have status 7.
		dialog.getListView().performItemClick(null, 1, 1);
		assertEquals(8, activity.adapter.getCount());
		// A reload (as after a relogin) keeps the chosen filter
		activity.initViews();
		waitUntil(() -> activity.allOrders.size() == 20);
		assertEquals(7, activity.adapter.getCount());

		// The toggle opens the first row's detail; "buy again" opens the order form with that order
		activity.listView.setSelection(0);
		frame();
		// Children are indexed from the first visible position, so this maps list position 1, the
		// filtered order NO24, to its child view.
		row = activity.listView.getChildAt(1 - activity.listView.getFirstVisiblePosition());
		assertEquals(View.GONE, row.findViewById(R.id.expandable).getVisibility());
		row.findViewById(R.id.expandable_toggle_view).performClick();
		frame();
		// The row is looked up again after the toggle and frame rather than reusing the earlier
		// reference.
		row = activity.listView.getChildAt(1 - activity.listView.getFirstVisiblePosition());
		assertEquals(View.VISIBLE, row.findViewById(R.id.expandable).getVisibility());
		assertTrue(text(row, R.id.listitem_order_detail_tv).contains("订单号:NO24"));
		row.findViewById(R.id.listitem_buy_again_ll).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(OrderActivity.class.getName(), intent.getComponent().getClassName());
		// game_id 7 is the gameId stored with every seeded order.
		assertEquals(7L, intent.getLongExtra("game_id", 0));
		assertEquals("NO24", ((OrderItem) intent.getSerializableExtra("order")).getOrderNo());
	}
}
