/*
 * Robolectric tests of the main screen after a real login against the server. They cover search,
 * recent recharges, the grid and its thumbnail cache, the menu, news banner and badge, the
 * first-start lottery, broadcasts, the voice screen, token expiry and the home intent. open logs
 * in, sets the lottery flag and waits for the grid adapter to fill, keeping the controller for
 * later intents. The view walkers gather texts or shown images from a view tree. showThumbnails
 * repeats that gathering until every shown grid image holds a decoded bitmap. Tests put orders,
 * users or tokens on the server before or after opening.
 */
package com.elnerel.yxcz.act.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elnerel.yxcz.AppTest;
import com.elnerel.yxcz.R;
import com.elnerel.yxcz.WelcomeActivity;
import com.elnerel.yxcz.act.account.ActivateWalletActivity;
import com.elnerel.yxcz.act.order.OrderActivity;
import com.elnerel.yxcz.act.order.TradeActivity;
import com.elnerel.yxcz.act.reward.RewardRecordActivity;
import com.elnerel.yxcz.act.setting.HelpActivity;
import com.elnerel.yxcz.act.setting.NewsActivity;
import com.elnerel.yxcz.act.setting.SettingActivity;
import com.elnerel.yxcz.image.ImageCache;
import com.elnerel.yxcz.model.OrderItem;
import com.elnerel.yxcz.service.PushService;
import com.elnerel.yxcz.util.Prefs;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class MainActivityTest extends AppTest {
	/**
	 * Kept by open so homeIntentClosesTheMenu can send a new intent to the same activity.
	 */
	private ActivityController<MainActivity> controller;

	/** Logs in and opens the main screen once its game grid has loaded. */
	private MainActivity open(boolean firstStart) throws Exception {
		assertEquals(200, login());
		// The flag means the lottery was already given; open(true) stores false so this start
		// draws a number.
		Prefs.putBoolean("NOT_FIRST_INSTALLED_SEND_LOTTERY", !firstStart);
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = controller.get();
		// A nonzero count means the game list has reached the adapter.
		waitUntil(() -> main.adapter.getCount() > 0);
		return main;
	}

	private static View menu(MainActivity main) {
		// The menu container is reached as the parent of its first row.
		return (View) main.findViewById(R.id.menu_1_layout).getParent();
	}

	private static String started(Activity activity) {
		// Takes the next started activity off the queue; with none started, the null intent fails
		// the test.
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	private static void texts(View view, List<String> out) {
		// Any TextView, EditText and Button included, gives its text; groups are searched depth
		// first in child order.
		if (view instanceof TextView) {
			out.add(((TextView) view).getText().toString());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}

	private static void images(View view, List<ImageView> out) {
		// Only ImageViews that are shown, that is visible along with all their ancestors, are
		// collected; a hidden one is skipped.
		if (view instanceof ImageView && view.isShown()) {
			out.add((ImageView) view);
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				images(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}

	/** Waits until every cell of the grid in view shows its loaded picture, the grid first laid out anew if asked. */
	private static void showThumbnails(MainActivity main, boolean again) throws Exception {
		if (again) {
			// notifyDataSetChanged makes the ListView bind its visible rows again, so each cell
			// asks for its picture anew; 100 ms of looper time lets that layout run.
			main.adapter.notifyDataSetChanged();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		waitUntil(() -> {
			List<ImageView> shown = new ArrayList<ImageView>();
			images(main.findViewById(R.id.main_game_list), shown);
			for (ImageView image : shown) {
				// A drawable that is not a BitmapDrawable, or one with a null bitmap, means that
				// cell has not loaded yet.
				if (!(image.getDrawable() instanceof BitmapDrawable) || ((BitmapDrawable) image.getDrawable()).getBitmap() == null) {
					return false;
				}
			}
			// An empty list would pass the loop with nothing checked, so at least one shown image
			// is required.
			return !shown.isEmpty();
		});
	}

	private static void type(MainActivity main, String text) throws Exception {
		((EditText) main.findViewById(R.id.search_edit)).setText(text);
		// 600 ms of looper time lets work posted to the main looper within that span, such as the
		// search the text change sets off, run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
	}

	@Test
	public void searchShowsMatchesAndOpensTheChosenGame() throws Exception {
		MainActivity main = open(false);
		type(main, "tl");
		// Typing tl must give exactly one result, the game with id 101 asserted below.
		waitUntil(() -> main.searchPanel.isDropViewShowing());
		PopupWindow popup = shadowOf(app).getLatestPopupWindow();
		// idle runs the queued layout so the popup's list has its children before the texts are
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		List<String> shown = new ArrayList<String>();
		texts(popup.getContentView(), shown);
		assertTrue(shown.toString(), shown.contains("天龙八部") && shown.contains("共计1条结果"));

		// The popup's content is a group whose first child is the result list.
		ListView list = (ListView) ((ViewGroup) popup.getContentView()).getChildAt(0);
		// Clicking position 0 starts OrderActivity with that game's game_id.
		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent order = shadowOf(main).getNextStartedActivity();
		assertEquals(OrderActivity.class.getName(), order.getComponent().getClassName());
		assertEquals(101L, order.getLongExtra("game_id", -1));

		type(main, "梦幻");
		waitUntil(() -> main.searchPanel.isDropViewShowing());
		// A query with no match shows a toast and no popup.
		type(main, "zzz");
		waitUntil(() -> "没有搜索到相关结果".equals(ShadowToast.getTextOfLatestToast()));
	}

	private static JSONObject paidOrder(int id, int gameId, String gameName, String account) throws Exception {
		// Builds a paid order as the server stores it. The userId is u1 followed by IMSI's last
		// ten digits, and the id fills orderNo (7 gives NO7) and the creation time's last minute
		// digit, so a higher one-digit id is newer.
		return new JSONObject().put("userId", "u1" + IMSI.substring(IMSI.length() - 10)).put("id", id).put("orderNo", "NO" + id)
				.put("gameId", gameId).put("gameName", gameName).put("parValue", 50).put("parValueId", 2).put("qty", 1)
				.put("account", account).put("status", 7).put("createDate", "2026-12-01 10:0" + id + ":00");
	}

	@Test
	public void recentRechargesShowTheirAccountsAndOnASmallScreenTheGridStillOpensTheOrderScreen() throws Exception {
		// Three orders with order 9 newest; the recent rows run newest first, so row 0 is order 9
		// and row 2 order 7.
		server.orders.add(paidOrder(7, 103, "征途", "hero_d"));
		server.orders.add(paidOrder(8, 102, "梦幻西游", "zhangsan").put("accountTypeId", 1).put("accountType", "通行证"));
		server.orders.add(paidOrder(9, 101, "天龙八部", "duanyu_dl"));
		MainActivity main = open(false);
		ViewGroup rows = (ViewGroup) main.historyPanel.getChildAt(0);
		// An order with no accountType shows the account alone; order 8's accountType comes before
		// its account as a prefix with a colon.
		assertEquals("duanyu_dl\n充值金额:50元", ((TextView) rows.getChildAt(0).findViewById(R.id.recharge_order_tv)).getText().toString());
		assertEquals("通行证:zhangsan\n充值金额:50元", ((TextView) rows.getChildAt(1).findViewById(R.id.recharge_order_tv)).getText().toString());

		// Robolectric's default screen, 320x470 dp: the grid scrolls up from under the three recent rows
		ListView grid = (ListView) main.findViewById(R.id.main_game_list);
		// Selecting the first position after the headers scrolls the first game row to the top.
		grid.setSelection(grid.getHeaderViewsCount());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		// A child index is the adapter position minus the first visible position, so this is the
		// first game row's view.
		View firstRow = grid.getChildAt(grid.getHeaderViewsCount() - grid.getFirstVisiblePosition());
		// The row must lie wholly inside the laid-out grid for the click to reach a real cell.
		assertTrue(grid.getHeight() > 0 && firstRow.getBottom() <= grid.getHeight());
		// The second cell of the first row holds the game with id 102.
		firstRow.findViewById(R.id.listitem_layout_2).performClick();
		Intent game = shadowOf(main).getNextStartedActivity();
		assertEquals(OrderActivity.class.getName(), game.getComponent().getClassName());
		assertEquals(102L, game.getLongExtra("game_id", -1));

		// A recent row starts the order screen for its game, with the OrderItem serialised into
		// the intent.
		rows.getChildAt(2).performClick();
		Intent recent = shadowOf(main).getNextStartedActivity();
		assertEquals(103L, recent.getLongExtra("game_id", -1));
		assertEquals("NO7", ((OrderItem) recent.getSerializableExtra("order")).getOrderNo());
	}

	@Test
	public void thumbnailsAreDownloadedOnceThenReadFromTheDiskCacheUntilItIsDeleted() throws Exception {
		// The first pass fills the cache from whatever state it was in.
		showThumbnails(open(false), false);
		// The cache lives as long as the process: what this or an earlier test left in it goes.
		ImageCache cache = ImageCache.findOrCreateCache(null, null);
		// clearCache empties the memory layer and delete removes the disk cache, as the checks
		// below bear out.
		cache.clearCache();
		cache.delete();
		server.downloads.clear();
		// A new main screen's loader opens the disk cache again.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// A new screen has to load its grid before thumbnails can be read.
		waitUntil(() -> main.adapter.getCount() > 0);
		showThumbnails(main, false);
		List<String> downloaded = new ArrayList<String>(server.downloads);
		// Each thumbnail was downloaded, more than one of them, and none twice.
		assertTrue(downloaded.toString(), downloaded.size() > 1 && new HashSet<String>(downloaded).size() == downloaded.size());

		server.downloads.clear();
		cache.clearCache();
		// With only memory cleared, the pictures come back from disk and the server sees no
		// download.
		showThumbnails(main, true);
		assertEquals("[]", server.downloads.toString());

		cache.clearCache();
		cache.delete();
		showThumbnails(main, true);
		// Once the disk cache is deleted, the same set of pictures is downloaded again.
		assertEquals(new HashSet<String>(downloaded), new HashSet<String>(server.downloads));
	}

	@Test
	public void menuRowsOpenTheirScreensAndLogoutReturnsToWelcome() throws Exception {
		MainActivity main = open(false);
		main.findViewById(R.id.main_menu_btn).performClick();
		assertEquals(View.VISIBLE, menu(main).getVisibility());
		// rows and screens are parallel arrays: clicking rows[i] must start screens[i].
		int[] rows = { R.id.menu_account_activate_iv, R.id.menu_1_layout, R.id.menu_2_layout, R.id.menu_3_layout, R.id.menu_4_layout, R.id.menu_5_layout };
		Class[] screens = { ActivateWalletActivity.class, TradeActivity.class, RewardRecordActivity.class, NewsActivity.class, SettingActivity.class, HelpActivity.class };
		for (int i = 0; i < rows.length; i++) {
			main.findViewById(rows[i]).performClick();
			assertEquals(screens[i].getName(), started(main));
		}
		// Logout starts the welcome screen, finishes this one and sets NEED_WOA_AUTH, so the next
		// entry authorises the phone.
		main.findViewById(R.id.menu_loginout).performClick();
		assertEquals(WelcomeActivity.class.getName(), started(main));
		assertTrue(main.isFinishing());
		assertTrue(Prefs.getBoolean("NEED_WOA_AUTH", false));
	}

	@Test
	public void newsBannerShowsTheNewestTitle() throws Exception {
		MainActivity main = open(false);
		waitUntil(() -> main.newsBanner.getVisibility() == View.VISIBLE);
		// The banner shows the title of the newest news item from the server.
		assertEquals("剑侠情缘充值优惠", main.newsBannerText.getText().toString());
		// Opening the news both starts NewsActivity and hides the banner.
		main.newsBanner.performClick();
		assertEquals(NewsActivity.class.getName(), started(main));
		assertEquals(View.GONE, main.newsBanner.getVisibility());

		// A fresh NewsListTask brings the banner back, and the close button then hides it.
		new NewsListTask(main).start();
		waitUntil(() -> main.newsBanner.getVisibility() == View.VISIBLE);
		main.findViewById(R.id.main_news_close).performClick();
		assertEquals(View.GONE, main.newsBanner.getVisibility());
	}

	@Test
	public void firstStartShowsTheLotteryNumberOnce() throws Exception {
		MainActivity main = open(true);
		waitUntil(() -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.lottery_number_tv) != null);
		String number = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.lottery_number_tv)).getText().toString();
		// The drawn lottery number is exactly five digits.
		assertTrue(number, number.matches("\\d{5}"));
		assertTrue(Prefs.getBoolean("NOT_FIRST_INSTALLED_SEND_LOTTERY", false));
		ShadowDialog.getLatestDialog().findViewById(R.id.lottery_ok_btn).performClick();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		// The server gives one number per user.
		ShadowDialog.reset();
		// ShadowDialog.reset cleared the earlier dialog, so once this task is FINISHED a null
		// latest dialog shows none was opened.
		LotteryTask again = new LotteryTask(main);
		again.start();
		waitUntil(() -> again.getStatus() == AsyncTask.Status.FINISHED);
		assertEquals(null, ShadowDialog.getLatestDialog());
	}

	@Test
	public void pushedMessagesShowTheBadgeUntilTheNewsRowIsOpened() throws Exception {
		MainActivity main = open(false);
		// One start of PushService delivers the server's pushed messages; the badge shows their
		// count, 2.
		Robolectric.buildService(PushService.class).create().startCommand(0, 1);
		waitUntil(() -> main.newsBadge.getVisibility() == View.VISIBLE);
		assertEquals("2", ((TextView) main.newsBadge).getText().toString());
		assertEquals(View.VISIBLE, main.newsDot.getVisibility());
		// Opening the news row makes both badge and dot invisible.
		main.findViewById(R.id.menu_3_layout).performClick();
		assertEquals(View.INVISIBLE, main.newsBadge.getVisibility());
		assertEquals(View.INVISIBLE, main.newsDot.getVisibility());
	}

	@Test
	public void broadcastsUpdateRecentRechargesSavedMoneyPanelAndLogout() throws Exception {
		MainActivity main = open(false);
		// Four orders, each with a saving of 1.25. The panel keeps only three rows with the newest
		// first, and the saved total shows 5.00, which is 4 × 1.25 starting from zero.
		for (int i = 1; i <= 4; i++) {
			OrderItem order = new OrderItem();
			order.setGameName("游戏" + i);
			main.sendBroadcast(new Intent(MainActivity.ACTION_ORDER_SUCCEED).putExtra("order", order));
			main.sendBroadcast(new Intent(MainActivity.ACTION_SAVE_MONEY).putExtra("money", 1.25));
		}
		shadowOf(Looper.getMainLooper()).idle();
		ViewGroup rows = (ViewGroup) main.historyPanel.getChildAt(0);
		assertEquals(3, rows.getChildCount());
		assertEquals("游戏4", ((TextView) rows.getChildAt(0).findViewById(R.id.recharge_history_game_tv)).getText().toString());
		assertTrue(((TextView) main.findViewById(R.id.main_saved_money_tv)).getText().toString().contains("5.00"));

		// show false collapses the recent rows to height 0.
		main.sendBroadcast(new Intent(MainActivity.REMARK_ACTION).putExtra("show", false));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, rows.getLayoutParams().height);
		// LOGOUT_ACTION finishes the main screen.
		main.sendBroadcast(new Intent(MainActivity.LOGOUT_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(main.isFinishing());
	}

	@Test
	public void voiceButtonOpensTheSpeakScreen() throws Exception {
		MainActivity main = open(false);
		main.findViewById(R.id.main_speak_btn).performClick();
		Intent speak = shadowOf(main).getNextStartedActivity();
		assertEquals(SpeakActivity.class.getName(), speak.getComponent().getClassName());

		SpeakActivity activity = Robolectric.buildActivity(SpeakActivity.class, speak).setup().get();
		// The speak screen opens in speaking mode; try again hides the retry layout and shows
		// speaking.
		waitUntil(() -> activity.speakingLayout.getVisibility() == View.VISIBLE);
		activity.findViewById(R.id.speaker_try_again_button).performClick();
		assertEquals(View.GONE, activity.tryAgainLayout.getVisibility());
		assertEquals(View.VISIBLE, activity.speakingLayout.getVisibility());
		// Finish ends with RESULT_OK; cancel, tried on a second instance, only finishes.
		activity.findViewById(R.id.speaker_finish_button).performClick();
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

		// The title bar's home button of any screen goes back to the main screen.
		activity.findViewById(R.id.title_nav_right_ib).performClick();
		Intent home = shadowOf(activity).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
		assertTrue(home.getBooleanExtra("home", false));

		SpeakActivity other = Robolectric.buildActivity(SpeakActivity.class, speak).setup().get();
		other.findViewById(R.id.speaker_cancel_button).performClick();
		assertTrue(other.isFinishing());
	}

	@Test
	public void expiredTokenGoesThroughWelcomeAndReloads() throws Exception {
		MainActivity main = open(false);
		// before is the current count of recent orders; one more paid order is added on the
		// server.
		int before = main.recentOrders.size();
		// With NEED_WOA_AUTH false and the server's tokens cleared, the next request is refused
		// for its token.
		Prefs.putBoolean("NEED_WOA_AUTH", false);
		synchronized (server) {
			server.tokens.clear();
			server.orders.add(paidOrder(8, 101, "天龙八部", "duanyu_dl"));
		}
		// initViews reloads; the refused token makes the main screen start WelcomeActivity for a
		// result, with relogin true.
		main.initViews();
		waitUntil(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
		ShadowActivity.IntentForResult relogin = shadowOf(main).getNextStartedActivityForResult();
		assertTrue(relogin.intent.getBooleanExtra("relogin", false));

		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, relogin.intent).setup().get();
		waitUntil(() -> welcome.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(welcome).getResultCode());
		// Feeding RESULT_OK back makes the main screen reload and pick up the added order.
		shadowOf(main).receiveResult(relogin.intent, Activity.RESULT_OK, null);
		waitUntil(() -> main.recentOrders.size() == before + 1);
		assertEquals(before + 1, ((ViewGroup) main.historyPanel.getChildAt(0)).getChildCount());
	}

	@Test
	public void homeIntentClosesTheMenu() throws Exception {
		MainActivity main = open(false);
		// toggleMenu opens the menu, which the home intent must then hide.
		main.toggleMenu();
		// newIntent on the kept controller delivers the intent to the running activity instead of
		// building a new one.
		controller.newIntent(new Intent(main, MainActivity.class).putExtra("home", true));
		assertEquals(View.INVISIBLE, menu(main).getVisibility());
	}
}
