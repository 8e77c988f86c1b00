/*
 * Lists the user's reward entries. onCreate sets up the list, adapter and status spinner, then
 * calls loadRecords, which hands the activityInfo URL and a query bundle to RecordLoadCallback.
 * The static helpers take the activity explicitly. They parse a reply (parseRecords), narrow the
 * entries to a filter (filterRecords via applyFilter), switch paging on or off (updateLoadMore)
 * and apply claim results (onClaimResult). records holds every loaded entry, and filteredRecords
 * holds the subset the adapter shows.
 */
package com.elnerel.yxcz.act.reward;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.elnerel.yxcz.R;
import com.elnerel.yxcz.act.account.ActivateWalletActivity;
import com.elnerel.yxcz.adapter.RewardRecordAdapter;
import com.elnerel.yxcz.api.ApiUrls;
import com.elnerel.yxcz.api.ResultKey;
import com.elnerel.yxcz.commons.CoreActivity;
import com.elnerel.yxcz.commons.MyApplication;
import com.elnerel.yxcz.model.RewardItem;
import com.elnerel.yxcz.util.ResultCode;
import com.elnerel.yxcz.widget.ConditionSpinner;
import com.elnerel.yxcz.widget.xlistview.OnLoadListener;
import com.elnerel.yxcz.widget.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RewardRecordActivity extends CoreActivity implements OnLoadListener {
    private TextView topHintView;
    XListView listView;
    private ConditionSpinner statusSpinner;

    List records;
    RewardRecordAdapter adapter;
    /**
     * Built by filterRecords, so it holds the same RewardItem objects as records, not copies; it
     * is null until applyFilter first runs.
     */
    List filteredRecords;
    int pageIndex;
    int pageSize;
    int filterState;

    /**
     * Rebuilds filteredRecords from the full list each time, so switching filters never loses
     * entries hidden by the previous filter.
     */
    static void applyFilter(RewardRecordActivity activity, int state) {
        activity.filterState = state;
        activity.filteredRecords = filterRecords(activity.records, activity.filterState);
        activity.adapter.setRecords(activity.filteredRecords);
    }

    /**
     * With status HTTP_OK and result true, it sets delivery state "2" on the first item matching
     * participateId in both lists and refreshes the adapter. A false result changes nothing, any
     * other status shows the server's message, and JSON errors are only printed.
     */
    static void onClaimResult(RewardRecordActivity activity, Long participateId, JSONObject object) {
        try {
            if (object.getInt("status") == ResultCode.HTTP_OK) {
                if (object.getBoolean("result")) {
                    long id = participateId;
                    for (RewardItem item : (List<RewardItem>) activity.records) {
                        if (item.getId().longValue() == id) {
                            item.setDeliveryState("2");
                            break;
                        }
                    }
                    for (RewardItem item : (List<RewardItem>) activity.filteredRecords) {
                        if (item.getId().longValue() == id) {
                            item.setDeliveryState("2");
                            break;
                        }
                    }
                    activity.adapter.setRecords(activity.filteredRecords);
                    return;
                }
            } else {
                activity.showShortMessage(object.getString(ResultKey.MSG.getKey()));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据查询出来的全部数据  过滤出选择要展示的数据
     */
    static List filterRecords(List records, int state) {
        // Returns a new list that is empty for empty input or a state matching no constant. Status
        // "0" goes to PENDING and "2" to NOT_WON. Status "1" goes to EXPIRED when deliveryState is
        // "4" and to WON otherwise.
        ArrayList filtered = new ArrayList();
        for (RewardItem rewardItem : (List<RewardItem>) records) {
            if (state == RewardFilter.PENDING) {
                if ("0".equals(rewardItem.getStatus())) {
                    filtered.add(rewardItem);
                }
                continue;
            }
            if (state == RewardFilter.NOT_WON) {
                if ("2".equals(rewardItem.getStatus())) {
                    filtered.add(rewardItem);
                }
                continue;
            }
            if (state == RewardFilter.WON) {
                if ("1".equals(rewardItem.getStatus())
                        && !"4".equals(rewardItem.getDeliveryState())) {
                    filtered.add(rewardItem);
                }
                continue;
            }
            if (state == RewardFilter.EXPIRED) {
                if ("1".equals(rewardItem.getStatus())
                        && "4".equals(rewardItem.getDeliveryState())) {
                    filtered.add(rewardItem);
                }
                continue;
            }
            if (state == RewardFilter.ALL) {
                filtered.add(rewardItem);
            }
        }
        return filtered;
    }

    // More pages can only follow when a full page was returned
    static void updateLoadMore(RewardRecordActivity activity, int count) {
        // With pageSize 10, a reply of 7 items turns loading more off and a reply of 10 turns it
        // on.
        if (count < activity.pageSize) {
            activity.listView.setLoadMoreEnabled(false);
        } else {
            activity.listView.setLoadMoreEnabled(true);
        }
    }

    /**
     * participateId, participateTime, deliveryAwardStatus, participateExtInfo and its number are
     * required, and a missing one throws JSONException. deliveryState, deliveryAwardId, gameName
     * and orderNo are optional.
     */
    static List parseRecords(String json) throws JSONException {
        List list = new ArrayList();
        JSONArray jsonArray = new JSONObject(json).getJSONArray("activityInfo");
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            RewardItem item = new RewardItem();
            item.setId(Long.valueOf(jsonObject.getLong("participateId")));
            item.setDatetime(jsonObject.getString("participateTime"));
            item.setStatus(jsonObject.getString("deliveryAwardStatus"));
            if (jsonObject.has("deliveryState")) {
                item.setDeliveryState(jsonObject.getString("deliveryState"));
            } else {
                // A missing deliveryState becomes "unknown", which is not "4", so a won item
                // without it is filtered as WON.
                item.setDeliveryState("unknown");
            }
            if (jsonObject.has("deliveryAwardId")) {
                item.setDeliveryAwardId(Long.valueOf(jsonObject.getLong("deliveryAwardId")));
            }
            String extInfo = jsonObject.getString("participateExtInfo");
            JSONObject extObject = new JSONObject(extInfo);
            if (extObject.has("gameName")) {
                String gameName = extObject.getString("gameName");
                // An empty or literal "null" gameName falls back to goodsName minus its first six
                // characters. goodsName must then exist and have at least six characters, or
                // getString or substring throws.
                if (TextUtils.isEmpty(gameName) || "null".equals(gameName)) {
                    gameName = extObject.getString("goodsName").substring(6);
                }
                item.setGameName(gameName);
            } else {
                item.setGameName("安装送彩票");
            }
            item.setLotteryNo(Long.valueOf(extObject.getLong("number")));
            if (extObject.has("orderNo")) {
                item.setOrderNo(extObject.getString("orderNo"));
            } else {
                item.setOrderNo("");
            }
            list.add(item);
        }
        return list;
    }

    static void stopLoading(RewardRecordActivity activity) {
        activity.listView.stopLoading();
    }

    /**
     * Each bundle asks for page index 0 with 20 entries and an empty start date; only the end date
     * varies.
     */
    static Bundle buildQueryBundle(String endDate) {
        Bundle args = new Bundle();
        args.putString("startDate", "");
        args.putString("endDate", endDate);
        args.putString("pageIndex", "0");
        args.putString("pageSize", "20");
        return args;
    }

    /**
     * Queries activityInfoUrl with an empty end date through a RecordLoadCallback that receives
     * this activity.
     */
    private void loadRecords() {
        RecordLoadCallback callback = new RecordLoadCallback(this);
        callback.executeTask(ApiUrls.activityInfoUrl, buildQueryBundle(""));
    }

    /**
     * parseRecords sets deliveryAwardId only when the reply contains it; the item itself is passed
     * on with the id to RecordRequestTask.
     */
    public final void claimRecord(RewardItem record) {
        long awardId = record.getDeliveryAwardId();
        new RecordRequestTask(this, awardId, record).start();
    }

    @Override
    protected final void initViews() {
        // Runs the same query that onCreate starts.
        loadRecords();
    }

    @Override
    public final void onLoadMore() {
        // A new RecordPageTask is started for each load-more event from the list.
        new RecordPageTask(this).start();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward_record);
        setTitleText("返彩记录");
        this.topHintView = ((TextView) findViewById(R.id.top_hint_tv));
        this.listView = ((XListView) findViewById(R.id.listview));
        this.statusSpinner = ((ConditionSpinner) findViewById(R.id.reward_state_tv));
        String[] tabItems = {"全部", "待开奖", "未中奖", "已中奖", "已过期"};
        this.statusSpinner.setItems(tabItems);
        this.listView.setEmptyView(findViewById(R.id.reward_empty));
        this.records = new ArrayList();
        this.adapter = new RewardRecordAdapter(this, this.records);
        this.listView.setAdapter(this.adapter);

        MyApplication application = (MyApplication) getApplication();
        if (application.isWalletActivated())
            this.topHintView.setText("每晚20:30开奖，点击查看活动详情");
        else
            this.topHintView.setText("您的钱包尚未激活,点击进入钱包激活页面。");
        this.statusSpinner.setOnItemSelectedListener(new TabSelectListener(this));
        this.listView.setOnLoadListener(this);
        this.listView.setup();
        // Load-more stays off until updateLoadMore sees a full page.
        this.listView.setLoadMoreEnabled(false);
        this.listView.setOnItemClickListener(new RecordItemClickListener(this));
        // pageSize 10 is the size updateLoadMore compares each reply count with.
        this.pageIndex = 1;
        this.pageSize = 10;
        this.filterState = RewardFilter.ALL;
        // The first load starts only after the adapter, listeners, paging fields and filterState
        // are set.
        loadRecords();
    }

    /**
     * The public one-View signature fits a layout onClick attribute. Like the hint text set in
     * onCreate, it branches on wallet activation, opening RewardNewActivity or
     * ActivateWalletActivity.
     */
    public void onTopHintClick(View view) {
        MyApplication application = (MyApplication) getApplication();
        if (application.isWalletActivated()) {
            startActivity(new Intent(this, RewardNewActivity.class));
            return;
        }
        startActivity(new Intent(this, ActivateWalletActivity.class));
    }

}
