/*
 * Robolectric tests for the reward-record screen, run against the stub server. The setup seeds the
 * logged-in user with orders spread over past draws. Each test opens the activity, waits for the
 * adapter's first page and reads rows through the adapter's getView. The tests cover paging from
 * 20 to 25 rows, the per-tab counts of the state filter, claiming a prize, a refused claim, and
 * where the top hint leads with and without an activated wallet. Writes to the server's order JSON
 * are made while holding the server's lock.
 */
package com.elnerel.yxcz.act.reward;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.elnerel.yxcz.AppTest;
import com.elnerel.yxcz.R;
import com.elnerel.yxcz.act.account.ActivateWalletActivity;
import com.elnerel.yxcz.util.AmountFormatter;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import stub.RewardApi;

public class RewardRecordActivityTest extends AppTest {
	/**
	 * The JSON that addOrder returned for order R0. The claim test reads deliveryState from it
	 * after the click, so this is the same object the stub server updates.
	 */
	private JSONObject won;

	/**
	 * 25 paid orders: one for the coming draw, one won in the last draw, 22 lost on the days
	 * before, one won 40 days ago (expired); and one unpaid order, which has no number.
	 */
	@Before
	public void loginWithOrders() throws Exception {
		// Login must answer 200 before any order is added, because the orders belong to the
		// logged-in user.
		assertEquals(200, login());
		Calendar day = RewardNewActivityTest.lastDraw();
		// Setting the hour to noon on a day 40 days before the last draw gives an order whose
		// number equals that issue's drawn number. It is a winner old enough to show as the
		// expired last row (row 24) after paging.
		day.add(Calendar.DAY_OF_MONTH, -40);
		day.set(Calendar.HOUR_OF_DAY, 12);
		RewardNewActivityTest.addOrder(server, "R40", day, RewardApi.drawnNumber(RewardNewActivityTest.issue(day)), 7);
		// Counting down from 22 adds the orders oldest first, R22 through R1.
		for (int i = 22; i >= 1; i--) {
			day = RewardNewActivityTest.lastDraw();
			day.add(Calendar.DAY_OF_MONTH, -i);
			day.set(Calendar.HOUR_OF_DAY, 12);
			// The losing number is the drawn number plus one, wrapped at 100000 and padded to five
			// digits. For example "01234" becomes "01235" and "99999" becomes "00000", so it can
			// never match the draw.
			String lost = String.format("%05d", (Integer.parseInt(RewardApi.drawnNumber(RewardNewActivityTest.issue(day))) + 1) % 100000);
			RewardNewActivityTest.addOrder(server, "R" + i, day, lost, 7);
		}
		day = RewardNewActivityTest.lastDraw();
		String issue = RewardNewActivityTest.issue(day);
		// Thirty minutes before the last draw, so R0 takes part in that draw with the drawn number
		// and becomes the claimable row.
		day.add(Calendar.MINUTE, -30);
		won = RewardNewActivityTest.addOrder(server, "R0", day, RewardApi.drawnNumber(issue), 7);
		// An order placed now falls into the coming draw and shows as "尚未开奖" in row 0.
		RewardNewActivityTest.addOrder(server, "RN", Calendar.getInstance(), "00042", 7);
		// RU is created with 1 instead of 7. The unfiltered tab counts 25, so RU is not listed.
		RewardNewActivityTest.addOrder(server, "RU", Calendar.getInstance(), "00043", 1);
	}

	private RewardRecordActivity open() throws Exception {
		// Loading is asynchronous, so the helper waits until the first page has reached the
		// adapter.
		RewardRecordActivity activity = Robolectric.buildActivity(RewardRecordActivity.class).setup().get();
		waitUntil(() -> activity.adapter.getCount() > 0);
		return activity;
	}

	private View row(RewardRecordActivity activity, int position) {
		// A null convertView makes the adapter inflate a fresh row, so each call reflects the
		// adapter's current data.
		return activity.adapter.getView(position, null, activity.listView);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private void chooseTab(RewardRecordActivity activity, int index) {
		// Clicking the state label opens an AlertDialog list. The newest dialog is taken to be
		// that list, and clicking an index picks that filter tab.
		activity.findViewById(R.id.reward_state_tv).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		dialog.getListView().performItemClick(null, index, index);
	}

	@Test
	public void listsPagesAndFiltersTheParticipations() throws Exception {
		RewardRecordActivity activity = open();
		// Only the first page, 20 of the 25 listed orders, is loaded at first.
		assertEquals(20, activity.adapter.getCount());
		View pending = row(activity, 0);
		assertEquals("梦幻西游", text(pending, R.id.listitem_game_name));
		assertEquals("订单号:RN", text(pending, R.id.listitem_order));
		assertEquals(AmountFormatter.formatNumber("00042"), text(pending, R.id.listitem_result_text));
		assertEquals("尚未开奖", text(pending, R.id.listitem_state));
		View claimable = row(activity, 1);
		// The row shows the first 16 characters of the server's createDate.
		assertEquals(won.getString("createDate").substring(0, 16), text(claimable, R.id.listitem_date));
		assertEquals("点击领取奖金", text(claimable, R.id.listitem_state));
		assertEquals("已开奖,未中奖", text(row(activity, 2), R.id.listitem_state));

		// The second page adds the remaining five orders.
		activity.onLoadMore();
		waitUntil(() -> activity.adapter.getCount() > 20);
		assertEquals(25, activity.adapter.getCount());
		assertEquals("已过期", text(row(activity, 24), R.id.listitem_state));

		// Expected counts indexed by tab. Tab 0 lists all 25, tab 2 the 22 lost orders, and tabs
		// 1, 3 and 4 one order each. The loop ends on tab 0, and each count is checked right after
		// the click with no wait.
		int[] counts = { 25, 1, 22, 1, 1 };
		for (int tab = 4; tab >= 0; tab--) {
			chooseTab(activity, tab);
			assertEquals(counts[tab], activity.adapter.getCount());
		}
	}

	@Test
	public void claimTurnsTheRowToUnderReview() throws Exception {
		RewardRecordActivity activity = open();
		// Clicking the state text of the claimable row sends the claim.
		row(activity, 1).findViewById(R.id.listitem_state).performClick();
		waitUntil(() -> "审核中,10个工作日内到账".equals(text(row(activity, 1), R.id.listitem_state)));
		// After the claim the server's copy of the order has deliveryState "2".
		assertEquals("2", won.getString("deliveryState"));
	}

	@Test
	public void refusedClaimShowsTheServersMessage() throws Exception {
		RewardRecordActivity activity = open();
		synchronized (server) {
			// Marking R0 as already delivered on the server alone leaves the list showing it as
			// claimable, so the claim is refused.
			won.put("deliveryState", "2");
		}
		row(activity, 1).findViewById(R.id.listitem_state).performClick();
		waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message) != null);
		assertEquals("没有可领取的奖金", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.dialog_message));
		// A refused claim leaves the row's text unchanged.
		assertEquals("点击领取奖金", text(row(activity, 1), R.id.listitem_state));
	}

	@Test
	public void topHintOpensTheLotteryOnlyWithAnActiveWallet() throws Exception {
		RewardRecordActivity activity = open();
		// Without an activated wallet, the hint leads to ActivateWalletActivity.
		activity.findViewById(R.id.top_hint_tv).performClick();
		assertEquals(ActivateWalletActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		synchronized (server) {
			// Activates the first stored user. The new login and the new activity then pick up the
			// activated state.
			server.users.values().iterator().next().put("activated", true);
		}
		assertEquals(200, login());
		activity = open();
		assertEquals("每晚20:30开奖，点击查看活动详情", ((TextView) activity.findViewById(R.id.top_hint_tv)).getText().toString());
		activity.findViewById(R.id.top_hint_tv).performClick();
		assertEquals(RewardNewActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		synchronized (server) {
			// Restores the flag so the change does not outlive this test.
			server.users.values().iterator().next().put("activated", false);
		}
	}
}
