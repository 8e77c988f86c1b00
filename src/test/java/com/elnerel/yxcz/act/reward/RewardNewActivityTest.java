/*
 * Checks the lottery screen against the test server, whose drawn number for an issue comes from
 * RewardApi.drawnNumber. Issues are named by the draw day as yyyyMMdd, and lastDraw with issue
 * gives the latest one. The tests place a paid order half an hour before that draw so it belongs
 * to that issue. Each test logs in through the @Before method, seeds orders with addOrder, and
 * opens the screen, waiting until the progress bar hides and the main looper is idle.
 */
package com.elnerel.yxcz.act.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.elnerel.yxcz.AppTest;
import com.elnerel.yxcz.R;
import com.elnerel.yxcz.util.AmountFormatter;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import stub.RewardApi;
import stub.StubServer;

public class RewardNewActivityTest extends AppTest {
	/** The last draw: 20:30 today, or yesterday before that time. */
	static Calendar lastDraw() {
		Calendar draw = Calendar.getInstance();
		draw.set(Calendar.HOUR_OF_DAY, 20);
		draw.set(Calendar.MINUTE, 30);
		draw.set(Calendar.SECOND, 0);
		// Before 20:30 today's draw has not happened, so the previous day's is taken: at 10:00 the
		// last draw is yesterday at 20:30.
		if (draw.getTimeInMillis() > System.currentTimeMillis()) {
			draw.add(Calendar.DAY_OF_MONTH, -1);
		}
		return draw;
	}

	static String issue(Calendar day) {
		return new SimpleDateFormat("yyyyMMdd").format(day.getTime());
	}

	/** Logs in. */
	@Before
	public void loginWithoutOrders() throws Exception {
		assertEquals(200, login());
	}

	/** Puts an order of the logged-in user on the server, paid (status 7) or not (status 1). */
	static JSONObject addOrder(StubServer server, String orderNo, Calendar time, String lotteryNo, int status) throws Exception {
		synchronized (server) {
			// The user id comes from the first user in the server's map, which is the logged-in
			// one when only one user exists.
			JSONObject order = new JSONObject().put("userId", server.users.values().iterator().next().getString("userId"))
					.put("orderNo", orderNo).put("gameName", "梦幻西游").put("status", status).put("lotteryNo", lotteryNo)
					.put("createDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(time.getTime()));
			server.orders.add(order);
			return order;
		}
	}

	private RewardNewActivity open() throws Exception {
		RewardNewActivity activity = Robolectric.buildActivity(RewardNewActivity.class).setup().get();
		waitUntil(() -> activity.progressBar.getVisibility() == View.GONE);
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	@Test
	public void showsTheWonDrawAndTheCurrentNumbers() throws Exception {
		Calendar last = lastDraw();
		// The issue is fixed before moving the time back 30 minutes, so the order at 20:00 belongs
		// to the drawn issue and, carrying the drawn number, wins.
		String lastIssue = issue(last);
		last.add(Calendar.MINUTE, -30);
		addOrder(server, "N1", last, RewardApi.drawnNumber(lastIssue), 7);
		// Current numbers: the paid N2 with 00042 is shown, the unpaid N3 with 00043 is not.
		addOrder(server, "N2", Calendar.getInstance(), "00042", 7);
		addOrder(server, "N3", Calendar.getInstance(), "00043", 1);

		RewardNewActivity activity = open();
		assertEquals("上期中奖号码:", activity.issueHintView.getText().toString());
		assertEquals(AmountFormatter.formatNumber(RewardApi.drawnNumber(lastIssue)), activity.issueNoView.getText().toString());
		assertEquals("超级幸运,中3000元现金大奖", activity.lastWinInfoView.getText().toString());
		assertEquals("您的号码为:" + AmountFormatter.formatNumber("00042"), activity.numberView.getText().toString());
		// The countdown is shown as HH:mm with optional seconds.
		assertTrue(activity.issueTimeView.getText().toString().matches("\\d\\d:\\d\\d(:\\d\\d)?"));

		activity.findViewById(R.id.lottery_1_btn).performClick();
		assertEquals(RewardRecordActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void showsTheLostDrawWithoutCurrentNumbers() throws Exception {
		Calendar last = lastDraw();
		// The drawn number plus one, wrapped at 100000 and padded to 5 digits, always differs from
		// the draw: 99999 becomes 00000.
		String lost = String.format("%05d", (Integer.parseInt(RewardApi.drawnNumber(issue(last))) + 1) % 100000);
		last.add(Calendar.MINUTE, -30);
		addOrder(server, "L1", last, lost, 7);

		RewardNewActivity activity = open();
		assertEquals("很遗憾,没有中奖,再接再厉。", activity.lastWinInfoView.getText().toString());
		assertEquals("您的上期号码为:" + AmountFormatter.formatNumber(lost), activity.lastIssueInfoView.getText().toString());
		// No order is in the current issue, so the number line shows the placeholder and the
		// second button is hidden.
		assertEquals("您的号码为:(充值游戏即可获得)", activity.numberView.getText().toString());
		assertEquals(View.GONE, activity.findViewById(R.id.lottery_2_btn).getVisibility());

		// The close icon finishes the screen.
		activity.findViewById(R.id.dialog_close_iv).performClick();
		assertTrue(activity.isFinishing());
	}
}
