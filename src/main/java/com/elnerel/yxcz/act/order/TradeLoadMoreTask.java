/*
 * Fetches the next page of trade history in the background and appends it to TradeActivity's
 * lists. The parsed orders go to allOrders, the ones passing the current filter go to
 * displayedOrders, and the adapter is refreshed.
 */
package com.elnerel.yxcz.act.order;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.elnerel.yxcz.api.ApiUrls;
import com.elnerel.yxcz.model.OrderItem;
import com.elnerel.yxcz.util.ApiTask;
import com.elnerel.yxcz.util.ResultCode;

final class TradeLoadMoreTask extends ApiTask {
	final TradeActivity activity;

	TradeLoadMoreTask(final TradeActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		// allOrders must be non-empty here. Load-more is enabled only after a full page, which
		// leaves at least pageSize orders loaded.
		String endDate = ((OrderItem) activity.allOrders.get(activity.allOrders.size() - 1)).getCreateDate();
		return activity.requestSync(ApiUrls.lastTradeUrl, activity.buildPageParams(endDate));
	}

	@Override
	protected final void onPostExecute(Object result) {
		JSONObject jsonObject = (JSONObject) result;
		try {
			if (jsonObject.getInt("status") == ResultCode.HTTP_OK) {
				final String body = jsonObject.getJSONArray("result").toString();
				final List orders = activity.parseOrders(body);
				// A short page means the history is exhausted and turns load-more off. For
				// example, 13 orders against a pageSize of 20 disables it.
				if (orders.size() < activity.pageSize) {
					activity.listView.setLoadMoreEnabled(false);
				} else {
					activity.listView.setLoadMoreEnabled(true);
				}
				activity.allOrders.addAll(orders);
				activity.displayedOrders.addAll(TradeActivity.filterOrders(orders,
						activity.statusFilter));
				activity.adapter.setItems(activity.displayedOrders);
				activity.pageIndex++;
			} else {
				activity.showToast("加载数据出错了");
			}
		} catch (JSONException exc) {
			activity.showToast("好像出错了");
			exc.printStackTrace();
		}
		// Runs after success, server error and parse error alike, so the loading state ends in
		// each case.
		activity.listView.stopLoading();
	}
}
