package com.elnerel.yxcz.act.setting;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;

import com.elnerel.yxcz.R;
import com.elnerel.yxcz.act.main.MainActivity;
import com.elnerel.yxcz.adapter.NewsAdapter;
import com.elnerel.yxcz.api.ApiUrls;
import com.elnerel.yxcz.commons.CoreActivity;
import com.elnerel.yxcz.model.News;
import com.elnerel.yxcz.util.DateUtil;
import com.elnerel.yxcz.util.Logger;
import com.elnerel.yxcz.widget.xlistview.OnLoadListener;
import com.elnerel.yxcz.widget.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the message center list. onCreate loads the first batch through NewsLoadTask; scrolling to
 * the end starts NewsPageTask. The package-visible static helpers parse a JSON array into News
 * items, put items at the top of the shared messages list, switch load-more and stop the list's
 * loading state. A receiver for MainActivity.NEWS_ACTION is registered in onCreate and
 * unregistered in onDestroy.
 */
public class NewsActivity extends CoreActivity implements OnLoadListener {

    XListView listView;
    NewsAdapter adapter;
    /**
     * The adapter is created over this same list, and updateMessages hands it back after each
     * change.
     */
    List messages;
    private String currentDate;
    private String trimesterDate;
    int page;
    int pageSize;

    private BroadcastReceiver receiver = new NewsReceiver(this);
    Handler handler = new NewsHandler(this);

    // Loading more is only offered while the last page came back full
    static void updateCount(NewsActivity activity, int count) {
        // With pageSize 20, a count of 12 turns load-more off and a count of 20 turns it on.
        if (count < activity.pageSize) {
            activity.listView.setLoadMoreEnabled(false);
        } else {
            activity.listView.setLoadMoreEnabled(true);
        }
    }

    @SuppressWarnings("unchecked")
    static void updateMessages(NewsActivity activity, List list) {
        // Inserting at index 0 puts the new list above existing messages, keeping the new list's
        // own order.
        activity.messages.addAll(0, list);
        activity.adapter.setItems(activity.messages);
    }

    @SuppressWarnings("unchecked")
    static int parseMessages(String js, List items) {
        try {
            JSONArray array = new JSONArray(js);
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                News news = new News();
                news.setId(item.getLong("id"));
                news.setSubject(item.getString("messageTitle"));
                news.setContent(item.getString("messageContent"));
                news.setDatetime(item.getLong("createTime"));
                if(item.has("messageOperateParam")){
                    news.setShow(true);
                    String operateParam = item.getString("messageOperateParam");
                    JSONObject object = new JSONObject(operateParam);
                    news.setType(object.getString("type"));
                    news.setExtension(object.getString("extention"));
                } else{
                    news.setShow(false);
                }
                items.add(news);
            }
            // Returns 1 on success and -1 on any JSONException; items added before the failing
            // element stay in the list.
            return 1;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return -1;
    }

    final Bundle buildParams(String endTime) {
        Bundle params = new Bundle();
        params.putString("pageSize", String.valueOf(pageSize));//分页需要
        // The page number is always "0" and the start time is empty, so only endTime can change
        // which messages come back.
        params.putString("pageNum", "0"); //分页需要
        params.putString("startTime", ""); //开始时间
        params.putString("endTime", endTime); //结束时间
        return params;
    }

    static void finishLoading(NewsActivity activity) {
        activity.listView.stopLoading();
    }

    private void loadMessages() {
        NewsLoadTask task = new NewsLoadTask(this);
        // An empty end time is passed for the first load.
        task.executeTask(ApiUrls.queryAllMessageUrl, buildParams(""));
    }

    @Override
    protected final void initViews() {
        loadMessages();
    }

    @Override
    public final void onLoadMore() {
        NewsPageTask task = new NewsPageTask(this);
        task.start();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
        setTitleText("消息中心");
        listView = (XListView) findViewById(R.id.listview);
        listView.setEmptyView(findViewById(R.id.news_empty));
        messages = new ArrayList();
        adapter = new NewsAdapter(this, messages);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new NewsItemClickListener(this));
        listView.setOnLoadListener(this);
        listView.setup();
        // Load-more stays off until updateCount sees a full page.
        listView.setLoadMoreEnabled(false);
        // Both dates come from the same timestamp and are only logged here.
        page = 0;
        // pageSize must be set before any load, because buildParams and updateCount both read it.
        pageSize = 20;
        long currentTime = System.currentTimeMillis();
        currentDate = DateUtil.formatDateTime(currentTime);
        trimesterDate = DateUtil.getTrimesterStart(currentTime);
        Logger.log(className, "initData currentDate:" + currentDate + " trimesterDate:" + trimesterDate);

        IntentFilter filter = new IntentFilter();
        filter.addAction(MainActivity.NEWS_ACTION);
        // Registered before the first load; onDestroy unregisters this same receiver.
        registerReceiver(receiver, filter);

        loadMessages();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

}
