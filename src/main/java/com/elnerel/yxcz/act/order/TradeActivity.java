package com.elnerel.yxcz.act.order;

import android.content.Intent;
import android.os.Bundle;

import com.elnerel.yxcz.R;
import com.elnerel.yxcz.adapter.TradeListAdapter;
import com.elnerel.yxcz.api.ApiUrls;
import com.elnerel.yxcz.api.OrderStatus;
import com.elnerel.yxcz.commons.CoreActivity;
import com.elnerel.yxcz.model.OrderItem;
import com.elnerel.yxcz.util.DateUtil;
import com.elnerel.yxcz.util.Logger;
import com.elnerel.yxcz.widget.ConditionSpinner;
import com.elnerel.yxcz.widget.xlistview.OnLoadListener;
import com.elnerel.yxcz.widget.xlistview.XSlideExpandableListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the user's trades page by page from lastTradeUrl; the spinner filters only the orders
 * already loaded, by status group
 */
public class TradeActivity extends CoreActivity implements OnLoadListener {

	/**
	 * displayedOrders is the adapter's list: the orders in allOrders that match statusFilter
	 */
	List displayedOrders;
	/**
	 * Every order loaded so far, in load order; the last entry anchors the next page request
	 */
	List allOrders;
	TradeListAdapter adapter;
	XSlideExpandableListView listView;
	int pageIndex;
	int pageSize;
	private ConditionSpinner rewardStateSpinner;
	int statusFilter;
	private String currentDate;
	private String trimesterDate;

	// Returns the orders whose status belongs to the given TradeFilter group
	static List filterOrders(List records, int filter) {
		List localList = new ArrayList();
		// Filter values are mutually exclusive, so each record is added at most once; a value
		// matching no TradeFilter constant gives an empty list
		for (OrderItem record : (List<OrderItem>) records) {
			if (filter == TradeFilter.SUCCESS) {
				if (record.getStatus() == OrderStatus.SUCCEED.getCode()) {
					localList.add(record);
				}
				continue;
			}
			if (filter == TradeFilter.FAILED) {
				if ((record.getStatus() == OrderStatus.PAY_FAILED.getCode())
						|| (record.getStatus() == OrderStatus.SARS_FAILED
								.getCode())
						|| (record.getStatus() == OrderStatus.AUDIT_UNFREEZE
								.getCode())) {
					localList.add(record);
				}
				continue;
			}
			if (filter == TradeFilter.DELIVERING) {
				// Orders waiting for audit or with a failed audit count as still delivering
				if ((record.getStatus() == OrderStatus.WAIT_FOR_DELIVERY
						.getCode())
						|| (record.getStatus() == OrderStatus.WAIT_FOR_AUDIT
								.getCode())
						|| (record.getStatus() == OrderStatus.AUDIT_FAILED
								.getCode())) {
					localList.add(record);
				}
				continue;
			}
			if (filter == TradeFilter.REFUNDING) {
				if (record.getStatus() == OrderStatus.WAIT_FOR_REFUND.getCode()) {
					localList.add(record);
				}
			} else if (filter == TradeFilter.CLOSED) {
				if (record.getStatus() == OrderStatus.CLOSED.getCode()) {
					localList.add(record);
				}
				continue;
			}
			if (filter == TradeFilter.REFUNDED) {
				if (record.getStatus() == OrderStatus.REFUND_COMPLETED
						.getCode()) {
					localList.add(record);
				}
				continue;
			}
			if (filter == TradeFilter.WAIT_PAY) {
				if (record.getStatus() == OrderStatus.WAIT_FOR_PAY.getCode()) {
					localList.add(record);
				}
			} else if (filter == TradeFilter.ALL) {
				localList.add(record);
			}
		}
		return localList;
	}

	
	/**
	 * Builds one page request: startDate empty, endDate the given date, offset always "0", count
	 * the page size (pageSize 20 gives count "20"). Paging moves endDate back instead of raising
	 * offset
	 */
	final Bundle logLifecycle(String date) {
		Bundle localBundle = new Bundle();
		localBundle.putString("startDate", "");
		localBundle.putString("endDate", date);
		localBundle.putString("offset", "0");
		localBundle.putString("count", String.valueOf(pageSize));
		return localBundle;
	}

	
	/**
	 * Never returns null. Bad JSON gives an empty list; a missing required field stops parsing
	 * there, keeping the orders already parsed and dropping the rest
	 */
	public static List parseOrders (final String result) {
		List list = new ArrayList();
		try {
			JSONArray localJSONArray = new JSONArray(result);
			for (int i = 0; i < localJSONArray.length(); ++i){
				OrderItem template = new OrderItem();
				JSONObject localJSONObject = localJSONArray.getJSONObject(i);
				template.setGameId(localJSONObject.getLong("gameId"));
				template.setGameName(localJSONObject.getString("gameName"));
				template.setId(localJSONObject.getLong("id"));
				template.setOrderNo(localJSONObject.getString("orderNo"));
				template.setParValue(localJSONObject.getLong("parValue"));
				template.setParValueId(localJSONObject.getLong("parValueId"));
				// qty and status are narrowed to short, so values outside the short range wrap
				template.setQty((short) localJSONObject.getInt("qty"));
				template.setStatus((short) localJSONObject.getInt("status"));
				
				if (localJSONObject.has("account"))
					template.setAccount(localJSONObject.getString("account"));
				else
					template.setAccount(null);
				
				// payableFee is stored through setPayee; a missing value becomes 0
				if (localJSONObject.has("payableFee"))
					template.setPayee(localJSONObject.getInt("payableFee"));
				else
					template.setPayee(0);
				
				if (localJSONObject.has("account2"))
					template.setAccount2(localJSONObject.getString("account2"));
				else
					template.setAccount2(null);
				
				// The id and name are set as a pair: if either is missing, both become null
				if ((!localJSONObject.has("accountTypeId")) || (!localJSONObject.has("accountType"))) {
					template.setAccountTypeId(null);
					template.setAccountType(null);
				}else{
					template.setAccountTypeId(localJSONObject.getLong("accountTypeId"));
					template.setAccountType(localJSONObject.getString("accountType"));
				}
				
				// accountType is then set again on its own, so it is kept even when accountTypeId
				// is missing
				if (localJSONObject.has("accountType"))
					template.setAccountType(localJSONObject.getString("accountType"));
				else
					template.setAccountType(null);
				
				if (localJSONObject.has("chargeUnitId"))
					template.setChargeUnitId(localJSONObject.getLong("chargeUnitId"));
				else
					template.setChargeUnitId(null);
				
				if (localJSONObject.has("amount"))
					template.setAmount(localJSONObject.getLong("amount"));
				else
					template.setAmount(null);
				
				if ((!localJSONObject.has("gameServerId")) || (!localJSONObject.has("gameServerName"))) {
					template.setGameServerId(null);
					template.setGameServerName(null);
				}else{
					template.setGameServerId(localJSONObject.getLong("gameServerId"));
					// The server sends parentheses as "&#40;" and "&#41;"; they are turned back
					// into "(" and ")"
					template.setGameServerName(localJSONObject.getString("gameServerName").replaceAll("&#40;", "(").replaceAll("&#41;", ")"));
				}
				
				if ((!localJSONObject.has("gameZoneId")) || (!localJSONObject.has("gameZoneName"))) {
					template.setGameZoneId(null);
					template.setGameZoneName(null);
				}else{
					template.setGameZoneId(localJSONObject.getLong("gameZoneId"));
					template.setGameZoneName(localJSONObject.getString("gameZoneName").replaceAll("&#40;", "(").replaceAll("&#41;", ")"));
				}
				
				if (localJSONObject.has("updateTime"))
					template.setUpdateDate(localJSONObject.getString("updateTime"));
				else
					template.setUpdateDate(null);
				
				// createDate is required, and the next page uses it as endDate
				template.setCreateDate(localJSONObject.getString("createDate"));

				list.add(template);
			}
		} catch (JSONException e) {
			Logger.error("TradeActivity", "parseResult " + e.toString());
			e.printStackTrace();
		}
		return list;
	}

	private void loadOrders() {
		// An empty endDate asks for the newest page; the result replaces both lists
		new TradeQueryCallback(this).executeTask(ApiUrls.lastTradeUrl, logLifecycle(""));
	}

	@Override
	protected final void initViews() {
		loadOrders();
	}
	
	@Override
	public final void onLoadMore() {
		// Fetches the next page, anchored at the createDate of the last loaded order
		new TradeLoadMoreTask(this).start();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_trade);
		setTitleText("交易查询");
		rewardStateSpinner = (ConditionSpinner) findViewById(R.id.reward_state_tv);
		// Label order must match the index mapping in TradeStatusFilterListener (0 all through 7
		// closed)
		rewardStateSpinner.setItems(new String[] { "全部", "交易成功", "待支付", "发货中",
				"退款中", "已退款", "支付失败", "交易关闭" });

		listView = (XSlideExpandableListView) findViewById(R.id.listview);
		allOrders = new ArrayList();
		displayedOrders = new ArrayList();
		adapter = new TradeListAdapter(this, displayedOrders);
		listView.setEmptyView(findViewById(R.id.trade_empty));
		listView.setAdapter(adapter);
		listView.setItemClickListener(new TradeItemClickListener(this), R.id.expandable_toggle_view);
		listView.setOnLoadListener(this);
		listView.setup();
		// Load more stays off until a full page has come back
		listView.setLoadMoreEnabled(false);
		rewardStateSpinner.setOnItemSelectedListener(new TradeStatusFilterListener(this));
		// pageSize must be set before loadOrders, since the request reads it as count
		pageIndex = 1;
		pageSize = 20;
		statusFilter = TradeFilter.ALL;
		long currentTimeMillis = System.currentTimeMillis();
		// currentDate and trimesterDate are only logged here
		currentDate = DateUtil.formatDateTime(currentTimeMillis);
		trimesterDate = DateUtil.getTrimesterStart(currentTimeMillis);
		Logger.debug(className, "initData currentDate:" + currentDate
				+ " trimesterDate:" + trimesterDate);
		loadOrders();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}
}
