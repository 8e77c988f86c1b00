/*
 * Exercises the order form against the test server. open starts OrderActivity for a game id and an
 * optional earlier order, then waits until the template has loaded or a CustomDialog appeared.
 * pick chooses an entry of a YDSpinner through its dialog. The tests cover what the form shows,
 * how zone, face value and quantity picks refresh it, prefilling from an earlier order, the policy
 * link, the checks made on next, and the out-of-stock dialog. createOrder is reused by
 * PaymentModeActivityTest to make a real order and get the PaymentModeActivity intent.
 */
package com.elnerel.yxcz.act.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.elnerel.yxcz.AppTest;
import com.elnerel.yxcz.R;
import com.elnerel.yxcz.commons.CustomDialog;
import com.elnerel.yxcz.act.policy.PayPrivacyActivity;
import com.elnerel.yxcz.model.OrderItem;
import com.elnerel.yxcz.model.PayChannel;
import com.elnerel.yxcz.widget.YDSpinner;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

public class OrderActivityTest extends AppTest {

	/**
	 * Waits on either outcome, so the same helper serves games with goods and game 105, whose form
	 * ends in a dialog instead of a template.
	 */
	static OrderActivity open(long gameId, OrderItem order) throws Exception {
		Intent intent = new Intent().putExtra("game_id", gameId).putExtra("order", order);
		final OrderActivity activity = Robolectric.buildActivity(OrderActivity.class, intent).setup().get();
		waitUntil(() -> activity.template != null || ShadowDialog.getLatestDialog() instanceof CustomDialog);
		return activity;
	}

	static String text(OrderActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Picks an entry of a selector the way a user does: tap it, then tap the entry in its dialog. */
	static void pick(YDSpinner spinner, int index) {
		spinner.performClick();
		shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
	}

	@Test
	public void formShowsTheTemplateAndFollowsSelections() throws Exception {
		login();
		final OrderActivity activity = open(101, null);
		assertEquals("天龙八部", text(activity, R.id.title_tv));
		assertEquals(View.VISIBLE, activity.gameZoneSpinner.getVisibility());
		assertEquals(View.VISIBLE, activity.gameServerSpinner.getVisibility());
		assertEquals(View.VISIBLE, activity.accountEdit.getVisibility());
		assertEquals(View.GONE, activity.account2Edit.getVisibility());
		assertEquals("折扣价：", text(activity, R.id.order_amount_lable_tv));
		// One unit of the first face value: 9.50 to pay and 100 points, which is 10 points per
		// yuan of face value.
		assertEquals("9.50", text(activity, R.id.order_amount_tv));
		assertEquals("100元宝", text(activity, R.id.order_point_count_tv));

		// Another zone brings that zone's servers from the server.
		pick(activity.gameZoneSpinner, 1);
		waitUntil(() -> Long.valueOf(21).equals(activity.gameServerId));
		assertEquals("天山", activity.gameServerName);
		// Another face value asks again and the price follows.
		pick(activity.parValueSpinner, 2);
		waitUntil(() -> "47.00".equals(text(activity, R.id.order_amount_tv)));
		// The quantity only recomputes.
		pick(activity.qtySpinner, 2);
		assertEquals("141.00", text(activity, R.id.order_amount_tv));
		assertEquals("1500元宝", text(activity, R.id.order_point_count_tv));
	}

	@Test
	public void formStartsFromAnEarlierOrder() throws Exception {
		login();
		String userId = app.getUserInfo().getUserId();
		OrderItem order = new OrderItem();
		order.setGameId(101L);
		order.setGameZoneId(2L);
		order.setGameServerId(22L);
		order.setParValueId(1012L);
		order.setQty((short) 2);
		order.setAccount("hero02");
		// Two accounts are recorded, the older first, so the history lists the newer hero02 first.
		OrderItem older = new OrderItem();
		older.setGameId(101L);
		older.setAccount("hero01");
		app.getAccountHistory().addAccount(userId, older);
		app.getAccountHistory().addAccount(userId, order);

		final OrderActivity activity = open(101, order);
		assertEquals("无量山", activity.gameServerName);
		// Face value id 1012 resolves to face value 30; with qty 2 the total is 57.00, that is
		// 28.50 a unit.
		assertEquals(Long.valueOf(30), activity.parValue);
		assertEquals("57.00", text(activity, R.id.order_amount_tv));
		assertEquals("hero02", activity.accountEdit.getText());
		assertEquals(Arrays.asList("hero02", "hero01"), app.getAccountHistory().getAccounts(userId, 101L));
		// With a history present, the account field's second child is shown.
		assertEquals(View.VISIBLE, activity.accountEdit.getChildAt(1).getVisibility());

		// A later reload keeps what the user typed.
		activity.accountEdit.setText("hero03");
		pick(activity.parValueSpinner, 0);
		waitUntil(() -> "19.00".equals(text(activity, R.id.order_amount_tv)));
		assertEquals("hero03", activity.accountEdit.getText());
	}

	@Test
	public void policyLinkOpensTheAgreement() throws Exception {
		OrderActivity activity = open(101, null);
		activity.findViewById(R.id.order_text_policy).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(PayPrivacyActivity.class.getName(), next.getComponent().getClassName());
		PayPrivacyActivity policy = Robolectric.buildActivity(PayPrivacyActivity.class, next).setup().get();
		String url = shadowOf((android.webkit.WebView) policy.findViewById(R.id.webView)).getLastLoadedUrl();
		assertEquals("file:///android_asset/html/yxcz_pay_policy.html", url);
		// AssetManager.open throws if the asset is missing, so this proves the page the web view
		// was pointed at exists.
		policy.getAssets().open("html/yxcz_pay_policy.html").close();
	}

	/** Fills game 101's form with qty 2 and presses "next"; returns the PaymentModeActivity intent. */
	static Intent createOrder() throws Exception {
		// Callers log in first, so the order is made for a user.
		final OrderActivity activity = open(101, null);
		// Qty index 1 is 2 units, which gives the 19000 amount, that is 19.00, checked by the
		// caller.
		pick(activity.qtySpinner, 1);
		activity.accountEdit.setText("hero01");
		activity.findViewById(R.id.order_next_btn).performClick();
		waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void nextChecksTheFormAndCreatesTheOrder() throws Exception {
		login();
		OrderActivity activity = open(101, null);
		((android.widget.CheckBox) activity.findViewById(R.id.order_policy_check)).setChecked(false);
		activity.findViewById(R.id.order_next_btn).performClick();
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("请阅读并勾选"));
		((android.widget.CheckBox) activity.findViewById(R.id.order_policy_check)).setChecked(true);
		activity.findViewById(R.id.order_next_btn).performClick();
		assertEquals("请输入账户名", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(activity).getNextStartedActivity());

		// createOrder opens a fresh form of its own rather than reusing this one.
		Intent next = createOrder();
		assertEquals(PaymentModeActivity.class.getName(), next.getComponent().getClassName());
		// The intent carries the channel groups: three top groups, the second with two child
		// channels.
		ArrayList<PayChannel> channels = (ArrayList<PayChannel>) next.getSerializableExtra("group_data");
		assertEquals(3, channels.size());
		assertEquals(2, channels.get(1).getChildChannel().size());
		// The newest server order is the one just made; status 1 is the same unpaid status
		// newOrder uses.
		JSONObject stored = server.orders.get(server.orders.size() - 1);
		assertEquals(next.getStringExtra("order_no"), stored.getString("orderNo"));
		assertEquals(next.getLongExtra("order_id", -1), stored.getLong("id"));
		assertEquals(19000, stored.getLong("amount"));
		assertEquals(1, stored.getInt("status"));
		assertEquals("hero01", stored.getString("account"));
		assertEquals("紫禁之巅", stored.getString("gameServerName"));
	}

	@Test
	public void gameWithoutGoodsShowsOutOfStockAndCloses() throws Exception {
		// Game 105 has no goods: the form shows a dialog instead of a template, and its positive
		// button closes the activity.
		OrderActivity activity = open(105, null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.positiveButton).performClick();
		assertTrue(activity.isFinishing());
	}
}
