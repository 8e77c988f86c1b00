package com.elnerel.yxcz.act.main;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;
import android.widget.TextView;

import com.elnerel.yxcz.R;
import com.elnerel.yxcz.WelcomeActivity;
import com.elnerel.yxcz.act.login.LoginManager;
import com.elnerel.yxcz.act.order.OrderActivity;
import com.elnerel.yxcz.act.order.TradeActivity;
import com.elnerel.yxcz.act.reward.RewardNewActivity;
import com.elnerel.yxcz.adapter.MainAdapter;
import com.elnerel.yxcz.api.ApiUrls;
import com.elnerel.yxcz.commons.CoreActivity;
import com.elnerel.yxcz.commons.MyApplication;
import com.elnerel.yxcz.model.MainItem;
import com.elnerel.yxcz.model.OrderItem;
import com.elnerel.yxcz.model.Pair;
import com.elnerel.yxcz.service.PushService;
import com.elnerel.yxcz.slidingmenu.SlidingMenu;
import com.elnerel.yxcz.util.DeviceInfo;
import com.elnerel.yxcz.util.Logger;
import com.elnerel.yxcz.util.Prefs;
import com.elnerel.yxcz.widget.OnHistoryItemClickListener;
import com.elnerel.yxcz.widget.RechargeHistoryLayout;
import com.elnerel.yxcz.widget.searchbar.CacheAsyncSearchBar;
import com.elnerel.yxcz.widget.searchbar.ItemSelectedListener;
import com.elnerel.yxcz.widget.searchbar.QueryListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 主界面: search, news banner, saved money, the recent recharges and the game grid for the SIM's
 * carrier, with the side menu behind.
 */
public class MainActivity extends CoreActivity implements QueryListener, ItemSelectedListener,
		OnHistoryItemClickListener {
	public static final String NEWS_ACTION = "com.elnerel.yxcz.action.news";
	public static final String REMARK_ACTION = "com.elnerel.yxcz.action.remark";
	public static final String ACTION_ORDER_SUCCEED = "com.elnerel.yxcz.action.order_succeed";
	public static final String ACTION_SAVE_MONEY = "com.elnerel.yxcz.action.save_money";
	public static final String LOGOUT_ACTION = "com.elnerel.yxcz.action.logout";
	public static final String REFRESH_ACTION = "com.elnerel.yxcz.action.refresh";

	MainAdapter adapter;
	RechargeHistoryLayout historyPanel;
	/** Up to three recent orders, parsed with the game lists. */
	List recentOrders = new ArrayList();
	/** The games in the grid, in the order onGameItemClick counts them. */
	List games = new ArrayList();
	CacheAsyncSearchBar searchPanel;
	/** Number of the newest search; the answers of older ones are dropped. */
	int searchSeq;
	LoginManager loginManager;
	View newsBanner;
	TextView newsBannerText;
	View newsBadge;
	View newsDot;
	View loadingView;
	/** Money saved by the orders of this session. */
	double savedMoney;
	boolean keyboardVisible;
	Handler handler = new MainHandler(this);
	private SlidingMenu slidingMenu;
	private TextView savedMoneyText;
	private final MainReceiver receiver = new MainReceiver(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		showMainHeader();
		loginManager = LoginManager.getInstance(this);
		findViewById(R.id.main_menu_btn).setOnClickListener(new MenuToggleClickListener(this));
		findViewById(R.id.main_recapp_btn).setOnClickListener(new RecAppClickListener(this));
		newsDot = findViewById(R.id.main_news_dot);
		findViewById(R.id.main_body).setOnClickListener(new HidePanelClickListener(this));
		searchPanel = (CacheAsyncSearchBar) findViewById(R.id.main_search_bar);
		searchPanel.setQueryListener(this);
		searchPanel.setItemSelectedListener(this);
		newsBanner = findViewById(R.id.main_news_banner);
		newsBannerText = (TextView) findViewById(R.id.main_news_tv);
		newsBanner.setOnClickListener(new NewsBannerClickListener(this));
		findViewById(R.id.main_news_close).setOnClickListener(new HideBannerClickListener(this));
		savedMoneyText = (TextView) findViewById(R.id.main_saved_money_tv);
		showSavedMoney(this, savedMoney);
		loadingView = findViewById(R.id.main_loading);
		historyPanel = new RechargeHistoryLayout(this);
		historyPanel.setListener(this);
		historyPanel.setExpanded(Prefs.getBoolean("CHARGE_REMARK", true));
		((ListView) findViewById(R.id.main_game_list)).addHeaderView(historyPanel);
		adapter = new MainAdapter(this, new ArrayList());
		((ListView) findViewById(R.id.main_game_list)).setAdapter(adapter);

		slidingMenu = new SlidingMenu(this);
		slidingMenu.setMenu(R.layout.layout_menu);
		slidingMenu.attachToActivity(this);
		slidingMenu.setOnOpenedListener(new SlidingMenuOpenListener(this));
		slidingMenu.getMenuView().setOnClickListener(new NoOpClickListener(this));
		MenuItemClickListener menuListener = new MenuItemClickListener(this);
		int[] menuIds = { R.id.menu_account_activate_iv, R.id.menu_1_layout, R.id.menu_2_layout, R.id.menu_3_layout,
				R.id.menu_4_layout, R.id.menu_5_layout, R.id.menu_loginout };
		for (int id : menuIds) {
			findViewById(id).setOnClickListener(menuListener);
		}
		newsBadge = findViewById(R.id.menu_news_badge);
		showWalletState();

		getRootContent().getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardVisibilityListener(this));
		IntentFilter filter = new IntentFilter();
		filter.addAction(NEWS_ACTION);
		filter.addAction(REMARK_ACTION);
		filter.addAction(ACTION_ORDER_SUCCEED);
		filter.addAction(ACTION_SAVE_MONEY);
		filter.addAction(LOGOUT_ACTION);
		filter.addAction(REFRESH_ACTION);
		registerReceiver(receiver, filter);

		// Member messages are polled every minute while the main screen is up.
		((MyApplication) getApplication()).startPush();
		startService(new Intent(this, PushService.class));
		sendBroadcast(new Intent(PushService.ACTION_MAIN_ACTIVE));

		if (!Prefs.getBoolean("NOT_FIRST_INSTALLED_SEND_LOTTERY", false)) {
			new LotteryTask(this).start();
		}
		new NewsListTask(this).start();
		initViews();
	}

	/**
	 * Loads the game lists and the recent recharges; runs again after a relogin.
	 */
	@Override
	protected void initViews() {
		new DataParseCallback(this).executeTask(ApiUrls.hotGameAndRechargeUrl, new Bundle());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// The title bar's home button of another screen brings this one back with the menu closed.
		if (intent.getBooleanExtra("home", false) && slidingMenu.isMenuShowing()) {
			slidingMenu.showContent();
		}
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(receiver);
		if (isFinishing()) {
			((MyApplication) getApplication()).printActivityInfo();
		}
		super.onDestroy();
	}

	final View getRootContent() {
		return getBodyLayout();
	}

	/**
	 * Closes the search results and the keyboard.
	 */
	final void hidePanel() {
		searchPanel.dismissDropView();
		if (keyboardVisible) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(searchPanel.getWindowToken(), 0);
		}
	}

	final void toggleMenu() {
		slidingMenu.toggle();
	}

	/**
	 * The activate entry of the menu, shown while the wallet is not activated.
	 */
	final void showWalletState() {
		boolean activated = ((MyApplication) getApplication()).isWalletActivated();
		findViewById(R.id.menu_account_activate_iv).setVisibility(activated ? View.GONE : View.VISIBLE);
	}

	/**
	 * The voice button of the search bar.
	 */
	public void onSpeak(View v) {
		hidePanel();
		startActivity(new Intent(this, SpeakActivity.class));
	}

	@Override
	public void onQuery(String queryStr) {
		// A new text outdates the searches on their way, even an empty one.
		searchSeq++;
		if (TextUtils.isEmpty(queryStr.trim())) {
			return;
		}
		new GameSearchTask(this, searchSeq, queryStr).start();
	}

	@Override
	public void onItemSelected(Pair pair) {
		Intent intent = new Intent(this, OrderActivity.class);
		intent.putExtra("game_id", Long.parseLong(pair.getFirst()));
		startActivity(intent);
	}

	/**
	 * A recent recharge opens the order screen filled with that order.
	 */
	@Override
	public void onItemClick(int position) {
		OrderItem order = (OrderItem) recentOrders.get(position);
		Intent intent = new Intent(this, OrderActivity.class);
		intent.putExtra("game_id", order.getGameId());
		intent.putExtra("order", order);
		startActivity(intent);
	}

	/**
	 * A lottery cell opens the lottery screen, a game cell the order screen for that game.
	 */
	public void onGameItemClick(int index) {
		MainItem item = (MainItem) games.get(index);
		if (item.getType() == 0) {
			startActivity(new Intent(this, RewardNewActivity.class));
			return;
		}
		Intent intent = new Intent(this, OrderActivity.class);
		intent.putExtra("game_id", item.getGameId());
		startActivity(intent);
	}

	/**
	 * Search results: gameId and gameName of each game.
	 */
	static List parseGameList(String jsonArray) throws JSONException {
		JSONArray array = new JSONArray(jsonArray);
		List list = new ArrayList();
		for (int i = 0; i < array.length(); i++) {
			JSONObject o = array.getJSONObject(i);
			Pair pair = new Pair();
			pair.setFirst(String.valueOf(o.getLong("gameId")));
			pair.setSecond(o.getString("gameName"));
			list.add(pair);
		}
		return list;
	}

	/**
	 * New member messages: the count on the news row of the menu and a dot on the menu button.
	 */
	static void showNewsCount(MainActivity activity, List news, int type) {
		if (news == null || news.size() == 0) {
			return;
		}
		((TextView) activity.newsBadge).setText(String.valueOf(news.size()));
		activity.newsBadge.setVisibility(View.VISIBLE);
		activity.newsDot.setVisibility(View.VISIBLE);
	}

	/**
	 * A new successful order goes first among the recent recharges, which keep three.
	 */
	static void applyOrderItem(MainActivity activity, OrderItem order) {
		activity.recentOrders.add(0, order);
		if (activity.recentOrders.size() > 3) {
			activity.recentOrders.remove(3);
		}
		activity.historyPanel.updateDataSet(activity.recentOrders);
	}

	static void showSavedMoney(MainActivity activity, double savedMoney) {
		activity.savedMoneyText.setText("本次已为您节省" + String.format("%.2f", savedMoney) + "元");
	}

	/**
	 * Like the logout of the settings screen: the next start authorises the phone again.
	 */
	static void logout(MainActivity activity) {
		activity.sendBroadcast(new Intent(LOGOUT_ACTION));
		Prefs.putBoolean("NEED_WOA_AUTH", true);
		MyApplication.getDataCache().clear();
		Intent intent = new Intent(activity, WelcomeActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(intent);
		activity.finish();
	}

	/**
	 * The loading view has faded out.
	 */
	static void finishAnimation(MainActivity activity) {
		activity.handler.sendEmptyMessage(2);
	}

	/**
	 * Fills the mobile, telecom (dx) and unicom (lt) game lists from the reply and keeps the recent
	 * orders; 1 when the reply could be read.
	 */
	final int parseGameData(String result, List mobileList, List dxList, List ltList) {
		try {
			JSONObject json = new JSONObject(result);
			parseGames(json.getJSONArray("mobile"), mobileList);
			parseGames(json.getJSONArray("dx"), dxList);
			parseGames(json.getJSONArray("lt"), ltList);
			JSONArray orders = json.optJSONArray("recentlyRecharge");
			recentOrders = TradeActivity.parseOrders(orders == null ? "[]" : orders.toString());
			return 1;
		} catch (JSONException e) {
			Logger.error(className, "parseGameData " + e);
			return 0;
		}
	}

	private static void parseGames(JSONArray array, List list) throws JSONException {
		for (int i = 0; i < array.length(); i++) {
			JSONObject o = array.getJSONObject(i);
			MainItem item = new MainItem();
			item.setGameId(o.getLong("gameId"));
			item.setGameType(o.optLong("gameType"));
			item.setGameName(o.getString("gameName"));
			item.setThumbUrl(o.optString("thumbUrl"));
			item.setType(o.optInt("type", 1));
			item.setSort(o.optInt("sort"));
			list.add(item);
		}
	}

	/**
	 * Shows the list of the SIM's carrier (by the IMSI's network code) and the recent orders.
	 */
	static void applyGameLists(MainActivity activity, List mobileList, List dxList, List ltList) {
		String imsi = DeviceInfo.getSubscriberId();
		String mnc = imsi != null && imsi.length() >= 5 ? imsi.substring(0, 5) : "";
		List games = mobileList;
		if (mnc.equals("46001") || mnc.equals("46006") || mnc.equals("46009")) {
			games = ltList;
		} else if (mnc.equals("46003") || mnc.equals("46005") || mnc.equals("46011")) {
			games = dxList;
		}
		activity.games = games;
		activity.adapter.setItems(games);
		activity.historyPanel.setDataSet(activity.recentOrders);
		Animation fade = AnimationUtils.loadAnimation(activity, R.anim.fading_out);
		fade.setAnimationListener(new AnimationEndListener(activity));
		activity.loadingView.startAnimation(fade);
	}
}
