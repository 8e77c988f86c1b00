/*
 * Shows the user's order history as a filterable, pageable list. loadOrders fetches the first page
 * through TradeQueryCallback, which fills allOrders and derives displayedOrders with filterOrders.
 * TradeLoadMoreTask appends later pages, and TradeStatusFilterListener rebuilds displayedOrders
 * from allOrders when the spinner changes. All of these share the lists, pageSize, statusFilter,
 * adapter and list view through package-private fields. Pages are chosen by date: offset stays 0
 * and endDate becomes the last loaded order's creation date.
 */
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

public class TradeActivity extends CoreActivity implements OnLoadListener {

	/**
	 * The subset of allOrders that passes statusFilter; this is what the adapter shows.
	 */
	List displayedOrders;
	/**
	 * Every order loaded so far, unfiltered. Its last element gives the endDate for the next page.
	 */
	List allOrders;
	TradeListAdapter adapter;
	XSlideExpandableListView listView;
	/**
	 * Starts at 1 and is incremented by TradeLoadMoreTask after each appended page.
	 */
	int pageIndex;
	/**
	 * Orders requested per page (20). A page shorter than this means there is nothing more to
	 * load.
	 */
	int pageSize;
	private ConditionSpinner statusSpinner;
	/**
	 * A TradeFilter constant; it starts as ALL and is changed by the spinner listener.
	 */
	int statusFilter;
	private String currentDate;
	private String trimesterDate;

	// Returns the orders whose status belongs to the given TradeFilter group
	static List filterOrders(List records, int filter) {
		// A new list is built on each call, so callers can replace displayedOrders without
		// touching records. An empty input, or a filter matching no branch, gives an empty list.
		List result = new ArrayList();
		for (OrderItem record : (List<OrderItem>) records) {
			// SUCCESS takes SUCCEED. FAILED takes PAY_FAILED, SARS_FAILED and AUDIT_UNFREEZE.
			// DELIVERING takes WAIT_FOR_DELIVERY, WAIT_FOR_AUDIT and AUDIT_FAILED. REFUNDING,
			// CLOSED, REFUNDED and WAIT_PAY each take one status, and ALL takes every record.
			if (filter == TradeFilter.SUCCESS) {
				if (record.getStatus() == OrderStatus.SUCCEED.getCode()) {
					result.add(record);
				}
				continue;
			}
			if (filter == TradeFilter.FAILED) {
				if ((record.getStatus() == OrderStatus.PAY_FAILED.getCode())
						|| (record.getStatus() == OrderStatus.SARS_FAILED
								.getCode())
						|| (record.getStatus() == OrderStatus.AUDIT_UNFREEZE
								.getCode())) {
					result.add(record);
				}
				continue;
			}
			if (filter == TradeFilter.DELIVERING) {
				if ((record.getStatus() == OrderStatus.WAIT_FOR_DELIVERY
						.getCode())
						|| (record.getStatus() == OrderStatus.WAIT_FOR_AUDIT
								.getCode())
						|| (record.getStatus() == OrderStatus.AUDIT_FAILED
								.getCode())) {
					result.add(record);
				}
				continue;
			}
			// With no continue here, a record falls through to the remaining checks. None of them
			// match REFUNDING, so the record is still added at most once.
			if (filter == TradeFilter.REFUNDING) {
				if (record.getStatus() == OrderStatus.WAIT_FOR_REFUND.getCode()) {
					result.add(record);
				}
			} else if (filter == TradeFilter.CLOSED) {
				if (record.getStatus() == OrderStatus.CLOSED.getCode()) {
					result.add(record);
				}
				continue;
			}
			if (filter == TradeFilter.REFUNDED) {
				if (record.getStatus() == OrderStatus.REFUND_COMPLETED
						.getCode()) {
					result.add(record);
				}
				continue;
			}
			if (filter == TradeFilter.WAIT_PAY) {
				if (record.getStatus() == OrderStatus.WAIT_FOR_PAY.getCode()) {
					result.add(record);
				}
			} else if (filter == TradeFilter.ALL) {
				result.add(record);
			}
		}
		return result;
	}

	
	/**
	 * Builds the query for one page: startDate empty, endDate as given, offset fixed at 0 and
	 * count set to pageSize. The first page passes an empty endDate. With pageSize 20, a load-more
	 * passes the last order's createDate and asks for 20 more.
	 */
	final Bundle buildPageParams(String date) {
		Bundle params = new Bundle();
		params.putString("startDate", "");
		params.putString("endDate", date);
		params.putString("offset", "0");
		params.putString("count", String.valueOf(pageSize));
		return params;
	}

	
	public static List parseOrders (final String result) {
		// Turns JSON array text into OrderItem objects, one per element, in array order.
		List list = new ArrayList();
		// A JSONException, such as a missing required key or text that is not an array, stops
		// parsing. The orders read before it are returned, possibly none.
		try {
			JSONArray array = new JSONArray(result);
			for (int i = 0; i < array.length(); ++i){
				OrderItem order = new OrderItem();
				JSONObject json = array.getJSONObject(i);
				// gameId, gameName, id, orderNo, parValue, parValueId, qty, status and createDate
				// are required. The getters throw when any of them is absent.
				order.setGameId(json.getLong("gameId"));
				order.setGameName(json.getString("gameName"));
				order.setId(json.getLong("id"));
				order.setOrderNo(json.getString("orderNo"));
				order.setParValue(json.getLong("parValue"));
				order.setParValueId(json.getLong("parValueId"));
				// qty and status are narrowed to short to match the OrderItem setters and
				// OrderStatus codes.
				order.setQty((short) json.getInt("qty"));
				order.setStatus((short) json.getInt("status"));
				
				if (json.has("account"))
					order.setAccount(json.getString("account"));
				else
					order.setAccount(null);
				
				// payableFee is stored through setPayee and defaults to 0 when absent.
				if (json.has("payableFee"))
					order.setPayee(json.getInt("payableFee"));
				else
					order.setPayee(0);
				
				if (json.has("account2"))
					order.setAccount2(json.getString("account2"));
				else
					order.setAccount2(null);
				
				// The type id is kept only when both accountTypeId and accountType are present.
				if ((!json.has("accountTypeId")) || (!json.has("accountType"))) {
					order.setAccountTypeId(null);
					order.setAccountType(null);
				}else{
					order.setAccountTypeId(json.getLong("accountTypeId"));
					order.setAccountType(json.getString("accountType"));
				}
				
				// accountType is read again here, so it is set whenever present, even if
				// accountTypeId was missing.
				if (json.has("accountType"))
					order.setAccountType(json.getString("accountType"));
				else
					order.setAccountType(null);
				
				if (json.has("chargeUnitId"))
					order.setChargeUnitId(json.getLong("chargeUnitId"));
				else
					order.setChargeUnitId(null);
				
				if (json.has("amount"))
					order.setAmount(json.getLong("amount"));
				else
					order.setAmount(null);
				
				// Server id and name are kept as a pair; if either is missing, both become null.
				if ((!json.has("gameServerId")) || (!json.has("gameServerName"))) {
					order.setGameServerId(null);
					order.setGameServerName(null);
				}else{
					order.setGameServerId(json.getLong("gameServerId"));
					// The server sends parentheses as "&#40;" and "&#41;"; they are turned back
					// into "(" and ")"
					order.setGameServerName(json.getString("gameServerName").replaceAll("&#40;", "(").replaceAll("&#41;", ")"));
				}
				
				// Zone id and name follow the same pair rule, with the same parenthesis
				// replacement on the name.
				if ((!json.has("gameZoneId")) || (!json.has("gameZoneName"))) {
					order.setGameZoneId(null);
					order.setGameZoneName(null);
				}else{
					order.setGameZoneId(json.getLong("gameZoneId"));
					order.setGameZoneName(json.getString("gameZoneName").replaceAll("&#40;", "(").replaceAll("&#41;", ")"));
				}
				
				if (json.has("updateTime"))
					order.setUpdateDate(json.getString("updateTime"));
				else
					order.setUpdateDate(null);
				
				// createDate also serves as the endDate for the next page request.
				order.setCreateDate(json.getString("createDate"));

				list.add(order);
			}
		} catch (JSONException e) {
			Logger.error("TradeActivity", "parseResult " + e.toString());
			e.printStackTrace();
		}
		return list;
	}

	private void loadOrders() {
		// Fetches the first page asynchronously. TradeQueryCallback replaces both lists rather
		// than appending, so a repeated call does not double the entries.
		new TradeQueryCallback(this).executeTask(ApiUrls.lastTradeUrl, buildPageParams(""));
	}

	@Override
	protected final void initViews() {
		loadOrders();
	}
	
	@Override
	public final void onLoadMore() {
		new TradeLoadMoreTask(this).start();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_trade);
		setTitleText("交易查询");
		statusSpinner = (ConditionSpinner) findViewById(R.id.reward_state_tv);
		// TradeStatusFilterListener maps label positions 0 to 7 to TradeFilter values, so
		// reordering these labels needs a matching change there.
		statusSpinner.setItems(new String[] { "全部", "交易成功", "待支付", "发货中",
				"退款中", "已退款", "支付失败", "交易关闭" });

		listView = (XSlideExpandableListView) findViewById(R.id.listview);
		allOrders = new ArrayList();
		displayedOrders = new ArrayList();
		adapter = new TradeListAdapter(this, displayedOrders);
		listView.setEmptyView(findViewById(R.id.trade_empty));
		listView.setAdapter(adapter);
		// Item clicks are bound to the expandable toggle view inside each row.
		listView.setItemClickListener(new TradeItemClickListener(this), R.id.expandable_toggle_view);
		listView.setOnLoadListener(this);
		listView.setup();
		// Load-more stays off until a first page comes back full.
		listView.setLoadMoreEnabled(false);
		statusSpinner.setOnItemSelectedListener(new TradeStatusFilterListener(this));
		// These are set before loadOrders below, which reads pageSize through buildPageParams.
		pageIndex = 1;
		pageSize = 20;
		statusFilter = TradeFilter.ALL;
		long currentTimeMillis = System.currentTimeMillis();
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
