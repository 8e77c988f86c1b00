/*
 * Replaces the lottery award endpoint with an empty JSON reply and checks that, once the progress
 * bar hides, the issue number is hidden and the number line shows the placeholder for a user
 * without numbers.
 */
package com.elnerel.yxcz.act.reward;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.elnerel.yxcz.AppTest;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

public class RewardNewActivityNoIssueTest extends AppTest {
	@Test
	public void noIssueAndNoNumbersShowsTheEmptyDialog() throws Exception {
		assertEquals(200, login());
		server.route("/json/main/getLotteryAwardInfo", request -> new JSONObject());
		RewardNewActivity activity = Robolectric.buildActivity(RewardNewActivity.class).setup().get();
		waitUntil(() -> activity.progressBar.getVisibility() == View.GONE);
		assertEquals(View.GONE, activity.issueNoView.getVisibility());
		assertEquals("您的号码为:(充值游戏即可获得)", activity.numberView.getText().toString());
	}
}
