/*
 * Robolectric tests of the welcome screen's way into the app, using the server started in AppTest.
 * Ticking the policy box and pressing enter logs in and opens MainActivity, while later starts log
 * in by themselves until the SIM serial changes. A refused login asks for phone authorisation
 * again, and back during the pause cancels the hand-over. start builds an activity through setup,
 * and enter drives one click to its end and returns the activity it started.
 */
package com.elnerel.yxcz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.elnerel.yxcz.act.main.MainActivity;
import com.elnerel.yxcz.act.policy.PrivacyActivity;
import com.elnerel.yxcz.service.AppUpdateService;
import com.elnerel.yxcz.service.ClearService;
import com.elnerel.yxcz.util.Prefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WelcomeActivityTest extends AppTest {
	private WelcomeActivity start() {
		return Robolectric.buildActivity(WelcomeActivity.class).setup().get();
	}

	private Intent enter(WelcomeActivity welcome) throws Exception {
		welcome.policyCheck.setChecked(true);
		welcome.enterView.performClick();
		// Either outcome ends the wait: the screen finishing after a good login, or the enter
		// button shown again after a refused one, so a failure does not run into the 20 s timeout.
		waitUntil(() -> welcome.isFinishing() || welcome.enterView.getVisibility() == View.VISIBLE);
		// The main screen is started after a pause, so 3 s of looper time lets that delayed step
		// run before the started activity is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		return shadowOf(welcome).getNextStartedActivity();
	}

	@Test
	public void applicationSetsItselfUp() {
		start();
		List<String> started = new ArrayList<String>();
		// getNextStartedService removes one intent per call and gives null when none are left, so
		// the loop collects every service started during setup.
		for (Intent service; (service = shadowOf(app).getNextStartedService()) != null;) {
			started.add(service.getComponent().getClassName());
		}
		assertTrue(started.containsAll(Arrays.asList(ClearService.class.getName(), AppUpdateService.class.getName())));
		// Some receiver must be registered for the app's new_version action once the application
		// has started.
		assertFalse(shadowOf(app).getReceiversForIntent(new Intent("com.elnerel.yxcz.action.new_version")).isEmpty());
	}

	@Test
	public void firstLoginOpensTheMainGrid() throws Exception {
		WelcomeActivity welcome = start();
		Intent next = enter(welcome);
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(welcome.isFinishing());

		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		ListView grid = (ListView) main.findViewById(R.id.main_game_list);
		// A count above one means the game rows have arrived after the header row.
		waitUntil(() -> grid.getAdapter().getCount() > 1);
		// the recent recharges' header, then five games for the mobile carrier: two rows of three
		assertEquals(3, grid.getAdapter().getCount());
	}

	@Test
	public void backDuringTheWelcomePauseOpensNoMainScreen() throws Exception {
		ActivityController<WelcomeActivity> controller = Robolectric.buildActivity(WelcomeActivity.class).setup();
		WelcomeActivity welcome = controller.get();
		welcome.policyCheck.setChecked(true);
		welcome.enterView.performClick();
		// the clock stands still, so the login is quick and the main screen waits out the 3 s
		for (int i = 0; !welcome.handler.hasMessages(0); i++) {
			// Capped at 2000 passes of idle plus 10 ms sleep, about 20 s; hasMessages(0) turns
			// true once the message with what 0 is queued.
			assertTrue(i < 2000);
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		// Back and destroy come before that message runs, so the null check after 3 s of looper
		// time shows the main screen was never started.
		welcome.onBackPressed();
		controller.destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertNull(shadowOf(welcome).getNextStartedActivity());
	}

	@Test
	@Config(qualifiers = "xxhdpi")
	public void loadingWheelKeepsItsLaidOutSize() {
		// Robolectric decodes the 32 px wheel unscaled, so here it is smaller than its 32dip (96 px) place
		WelcomeActivity welcome = start();
		welcome.policyCheck.setChecked(true);
		welcome.enterView.performClick();
		// Two passes show the width survives a second layout, not only the first; 96 px is 32dip
		// at xxhdpi's factor of 3.
		for (int pass = 0; pass < 2; pass++) {
			welcome.progressBar.requestLayout();
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(96, welcome.progressBar.getWidth());
		}
	}

	@Test
	public void enterIsRefusedUntilTickedAndWithoutSim() {
		WelcomeActivity welcome = start();
		// Without the tick the click is refused with a toast.
		welcome.enterView.performClick();
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("请勾选"));
		TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		// With the box ticked but the SIM state ABSENT, the click gives the no-SIM toast and
		// starts nothing.
		shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_ABSENT);
		welcome.policyCheck.setChecked(true);
		welcome.enterView.performClick();
		assertEquals("本应用仅支持有手机卡的设备，请先插入手机卡", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(welcome).getNextStartedActivity());
	}

	@Test
	public void laterStartsLogInByThemselvesUntilTheSimChanges() throws Exception {
		assertEquals(MainActivity.class.getName(), enter(start()).getComponent().getClassName());
		WelcomeActivity again = start();
		// The bottom layout stays invisible because the stored login lets this start go on without
		// the enter button.
		assertEquals(View.INVISIBLE, again.findViewById(R.id.bottom_layout).getVisibility());
		waitUntil(again::isFinishing);

		TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		// A serial differing from the one seen at the first login makes the next start show the
		// button again.
		shadowOf(tm).setSimSerialNumber("89860000000000000002");
		assertEquals(View.VISIBLE, start().findViewById(R.id.bottom_layout).getVisibility());
	}

	@Test
	public void aRefusedLoginShowsTheMessageAndAsksForAuthorisationNextTime() throws Exception {
		WelcomeActivity welcome = start();
		enter(welcome);
		// Emptying the server's tickets and the stored SIM serial makes the next start's login
		// fail, which brings the enter button back.
		server.tickets.clear();
		Prefs.putString("SIM_SERIAL", "");
		WelcomeActivity again = start();
		waitUntil(() -> again.enterView.getVisibility() == View.VISIBLE);
		// The refusal leaves NEED_WOA_AUTH true, so the next enter goes through phone
		// authorisation.
		assertTrue(Prefs.getBoolean("NEED_WOA_AUTH", false));
		// enter authorises the phone again
		again.enterView.performClick();
		waitUntil(again::isFinishing);
	}

	@Test
	public void theAgreementLinkOpensThePolicy() {
		WelcomeActivity welcome = start();
		welcome.findViewById(R.id.text_policy).performClick();
		Intent policy = shadowOf(welcome).getNextStartedActivity();
		assertEquals(PrivacyActivity.class.getName(), policy.getComponent().getClassName());
		// Back before the page has loaded leaves the policy
		PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class, policy).setup().get();
		// Down and then up are sent, as a real back press delivers both.
		privacy.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		privacy.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(privacy.isFinishing());
	}
}
