package com.elnerel.yxcz.act.main;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ListView;

import com.elnerel.yxcz.R;
import com.elnerel.yxcz.adapter.MainAdapter;
import com.elnerel.yxcz.api.ApiUrls;
import com.elnerel.yxcz.commons.CoreActivity;
import com.elnerel.yxcz.model.MainItem;
import com.elnerel.yxcz.model.OrderItem;
import com.elnerel.yxcz.util.DeviceInfo;
import com.elnerel.yxcz.util.Logger;
import com.elnerel.yxcz.util.Prefs;
import com.elnerel.yxcz.widget.RechargeHistoryLayout;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 主界面: the game grid for the SIM's carrier and the recent recharges.
 */
public class MainActivity extends CoreActivity {
	public static final String NEWS_ACTION = "com.elnerel.yxcz.action.news";
	public static final String REMARK_ACTION = "com.elnerel.yxcz.action.remark";
	public static final String ACTION_ORDER_SUCCEED = "com.elnerel.yxcz.action.order_succeed";
	public static final String ACTION_SAVE_MONEY = "com.elnerel.yxcz.action.save_money";
	public static final String LOGOUT_ACTION = "com.elnerel.yxcz.action.logout";
	public static final String REFRESH_ACTION = "com.elnerel.yxcz.action.refresh";

	MainAdapter adapter;
	RechargeHistoryLayout sidePanel;
	/** Up to three recent orders, parsed with the game lists. */
	List recentOrders = new ArrayList();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		showMainHeader();
		sidePanel = new RechargeHistoryLayout(this);
		sidePanel.setExpanded(Prefs.getBoolean("CHARGE_REMARK", true));
		((ViewGroup) findViewById(R.id.main_history_container)).addView(sidePanel);
		adapter = new MainAdapter(this, new ArrayList());
		((ListView) findViewById(R.id.main_game_list)).setAdapter(adapter);
		initViews();
	}

	/**
	 * Loads the game lists and the recent recharges; runs again after a relogin.
	 */
	@Override
	protected void initViews() {
		new DataParseCallback(this).executeTask(ApiUrls.hotGameAndRechargeUrl, new Bundle());
	}

	public void onGameItemClick(int index) {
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
			recentOrders = new ArrayList();
			for (int i = 0; orders != null && i < orders.length() && i < 3; i++) {
				JSONObject o = orders.getJSONObject(i);
				OrderItem order = new OrderItem();
				order.setId(o.getLong("id"));
				order.setOrderNo(o.getString("orderNo"));
				order.setGameId(o.getLong("gameId"));
				order.setGameName(o.getString("gameName"));
				order.setParValue(o.getLong("parValue"));
				order.setParValueId(o.getLong("parValueId"));
				order.setQty((short) o.getInt("qty"));
				order.setAccount(o.optString("account", null));
				order.setAccountType(o.optString("accountType", null));
				recentOrders.add(order);
			}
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
		activity.adapter.setItems(games);
		activity.sidePanel.setDataSet(activity.recentOrders);
	}
}
