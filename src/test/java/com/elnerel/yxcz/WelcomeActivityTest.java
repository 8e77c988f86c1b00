package com.elnerel.yxcz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.elnerel.yxcz.act.main.MainActivity;
import com.elnerel.yxcz.util.Prefs;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

public class WelcomeActivityTest extends AppTest {
	@Test
	public void firstLoginOpensTheMainGrid() throws Exception {
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		welcome.policyCheck.setChecked(true);
		welcome.enterView.performClick();
		waitUntil(() -> !Prefs.getBoolean("NEED_WOA_AUTH", true));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		Intent next = shadowOf(welcome).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		ListView grid = (ListView) main.findViewById(R.id.main_game_list);
		waitUntil(() -> grid.getAdapter().getCount() > 0);
		assertEquals(2, grid.getAdapter().getCount());
		assertTrue(welcome.isFinishing());
	}
}
