/*
 * Tests the news list screen against the stub server. Before each test the user logs in,
 * NewsActivity opens and the test waits for its first page. The tests check paging from 20 to 25
 * rows, a broadcast push that adds a message at the top, row action buttons that open the order
 * form or a web address, and a row click that opens the detail page, whose link behaves like the
 * row's action.
 */
package com.elnerel.yxcz.act.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.elnerel.yxcz.AppTest;
import com.elnerel.yxcz.R;
import com.elnerel.yxcz.act.main.MainActivity;
import com.elnerel.yxcz.act.order.OrderActivity;
import com.elnerel.yxcz.model.News;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;

public class NewsActivityTest extends AppTest {
	private NewsActivity news;

	@Before
	public void openNews() throws Exception {
		assertEquals(200, login());
		news = Robolectric.buildActivity(NewsActivity.class).setup().get();
		waitUntil(() -> news.adapter.getCount() > 0);
	}

	private View row(int position) {
		return news.adapter.getView(position, null, news.listView);
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	@Test
	public void listPagesOlderMessagesAndTakesPushedOnes() throws Exception {
		assertEquals(20, news.adapter.getCount());
		View first = row(0);
		assertEquals("剑侠情缘充值优惠", text(first, R.id.listitem_title));
		// The date and the time are separated by two spaces.
		assertEquals("2026-11-09  09:48", text(first, R.id.listitem_date));
		// The first row has an action part; the second row's part is kept invisible.
		assertEquals(View.VISIBLE, first.findViewById(R.id.listitem_part).getVisibility());
		assertEquals(View.INVISIBLE, row(1).findViewById(R.id.listitem_part).getVisibility());

		// onLoadMore requests the next page. The wait checks for exactly 25 rows, so a duplicated
		// page would not pass.
		news.onLoadMore();
		waitUntil(() -> news.adapter.getCount() == 25);
		assertEquals("天龙八部充值优惠", text(row(24), R.id.listitem_title));

		News pushed = new News();
		pushed.setSubject("新消息");
		pushed.setContent("推送的内容");
		pushed.setDatetime(System.currentTimeMillis());
		ArrayList<News> list = new ArrayList<News>();
		list.add(pushed);
		// A push arrives as a NEWS_ACTION broadcast carrying a list of News and type 1. The new
		// message becomes row 0 and the count rises to 26.
		news.sendBroadcast(new Intent(MainActivity.NEWS_ACTION).putExtra("news", list).putExtra("type", 1));
		waitUntil(() -> news.adapter.getCount() == 26);
		assertEquals("新消息", text(row(0), R.id.listitem_title));
	}

	@Test
	public void rowActionsOpenTheOrderFormOrTheWebAddress() {
		row(0).findViewById(R.id.listitem_part).performClick();
		Intent order = shadowOf(news).getNextStartedActivity();
		assertEquals(OrderActivity.class.getName(), order.getComponent().getClassName());
		// The first row's action opens the order form for game 105.
		assertEquals(105L, order.getLongExtra("game_id", 0));

		// Row 3's action opens the stub server's page with ACTION_VIEW.
		row(3).findViewById(R.id.listitem_part).performClick();
		Intent web = shadowOf(news).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals("http://127.0.0.1:18080/static/activity.html", web.getDataString());
	}

	@Test
	public void rowOpensTheDetailWhoseLinkActsLikeTheRows() {
		// the list's first row is its header, so position 4 is the fourth message
		news.listView.performItemClick(null, 4, 4);
		Intent intent = shadowOf(news).getNextStartedActivity();
		// The detail activity is built from the exact intent that the list click started.
		NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
		View page = detail.getWindow().getDecorView();
		assertEquals("第8期活动公告", text(page, R.id.news_detail_title));
		assertEquals("更新于2026-11-08  09:27", text(page, R.id.news_detail_time));
		// The body text begins with two full-width spaces as its indent.
		assertEquals("　　充值即送彩票号码，详情请查看活动页面。", text(page, R.id.news_detail_text));

		page.findViewById(R.id.news_detail_party).performClick();
		assertEquals("http://127.0.0.1:18080/static/activity.html", shadowOf(detail).getNextStartedActivity().getDataString());
	}
}
