/*
 * Tests the settings screen and the screens it opens. The tests cover the version label and update
 * hint, the two reminder checkboxes stored in Prefs, the clear-records dialog, logout, the test
 * menu and its sliding panel, the three outcomes of the update check, the help list and the
 * leave-message box. All tests use the stub server from AppTest; the update test stops it and
 * starts a new one.
 */
package com.elnerel.yxcz.act.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elnerel.yxcz.AppTest;
import com.elnerel.yxcz.R;
import com.elnerel.yxcz.TestActivity;
import com.elnerel.yxcz.WelcomeActivity;
import com.elnerel.yxcz.act.main.MainActivity;
import com.elnerel.yxcz.commons.MyApplication;
import com.elnerel.yxcz.model.Version;
import com.elnerel.yxcz.service.AppUpdateService;
import com.elnerel.yxcz.util.Prefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import stub.StubServer;

public class SettingActivityTest extends AppTest {
	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static Dialog latestDialog() {
		// Returns the most recent dialog shown in the app, not only one from this activity.
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void showsVersionStoresSwitchesClearsAndLogsOut() throws Exception {
		assertEquals(200, login());
		// The new-version broadcast is sent and the main looper drained before settings opens, so
		// the screen shows the update hint.
		app.sendBroadcast(new Intent(MyApplication.newVersionAction));
		shadowOf(Looper.getMainLooper()).idle();
		ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
		SettingActivity activity = controller.get();
		View root = activity.getWindow().getDecorView();
		assertEquals("当前版本：1.0", text(root, R.id.setting_cur_version_tv));
		assertEquals("有新版本立即更新", text(root, R.id.setting_version_hint_tv));

		((CheckBox) activity.findViewById(R.id.fast_charge_remark_cb)).performClick();
		((CheckBox) activity.findViewById(R.id.favorable_remark_cb)).performClick();
		// A default of true means a false result can only come from the click writing the
		// preference.
		assertFalse(Prefs.getBoolean("CHARGE_REMARK", true));
		assertFalse(Prefs.getBoolean("FAVORABLE_REMARK", true));

		// both buttons of the clear dialog only close it
		for (int button : new int[] { R.id.positiveButton, R.id.negativeButton }) {
			// Passing null as the view opens a new dialog on each pass, so both buttons are tried
			// on their own dialog.
			activity.onClearCache(null);
			Dialog dialog = latestDialog();
			assertEquals("确认清楚所有记录么?", text(dialog.getWindow().getDecorView(), R.id.dialog_message));
			dialog.findViewById(button).performClick();
			assertFalse(dialog.isShowing());
		}

		activity.onLogout(null);
		Intent welcome = shadowOf(activity).getNextStartedActivity();
		assertEquals(WelcomeActivity.class.getName(), welcome.getComponent().getClassName());
		// Logout sets NEED_WOA_AUTH and removes the cached token.
		assertTrue(Prefs.getBoolean("NEED_WOA_AUTH", false));
		assertNull(MyApplication.getDataCache().getValue("DATACACHE_TOKEN"));
		assertTrue(activity.isFinishing());
		// The activity is paused and stopped before the broadcasts are read. The loop keeps the
		// last REMARK_ACTION broadcast, whose show extra must be false; if none was sent, the null
		// remark fails the test.
		controller.pause().stop();
		Intent remark = null;
		for (Intent sent : shadowOf(app).getBroadcastIntents()) {
			if (MainActivity.REMARK_ACTION.equals(sent.getAction())) {
				remark = sent;
			}
		}
		assertFalse(remark.getBooleanExtra("show", true));
	}

	@Test
	public void testMenuOpensTestActivityWhosePanelOpensAndCloses() {
		SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
		// Menu item 0 opens TestActivity.
		shadowOf(activity).clickMenuItem(0);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(TestActivity.class.getName(), intent.getComponent().getClassName());

		TestActivity test = Robolectric.buildActivity(TestActivity.class, intent).setup().get();
		View handle = test.findViewById(R.id.test_panel_handle);
		View content = test.findViewById(R.id.test_panel_content);
		// After the looper drains, the collapsed panel content has height 0.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, content.getHeight());
		handle.performClick();
		// Advancing the clock one second lets the panel finish opening before its height is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(content.getHeight() > 0);
		handle.performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(0, content.getHeight());
	}

	@Test
	public void updateCheckShowsTheNewVersionOrSaysWhyNot() throws Exception {
		SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
		// The clickable row is the version label's parent.
		View row = (View) activity.findViewById(R.id.setting_cur_version_tv).getParent();
		row.performClick();
		// The check runs asynchronously, so the test waits for the started activity.
		waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(AppUpdateActivity.class.getName(), intent.getComponent().getClassName());
		// The row is enabled again once the check has finished.
		assertTrue(row.isEnabled());

		AppUpdateActivity dialog = Robolectric.buildActivity(AppUpdateActivity.class, intent).setup().get();
		assertEquals("1.1版本发布", text(dialog.getWindow().getDecorView(), R.id.app_update_title));
		assertEquals("1.新增帮助页面\n2.充值记录显示更快\n3.修复已知问题", text(dialog.getWindow().getDecorView(), R.id.app_update_info));
		// from settings, the update button hands the version to the update service
		dialog.startupdate(null);
		Intent service;
		// Other services may have been started earlier, so the loop skips to the first one
		// carrying a version.
		do {
			service = shadowOf(app).getNextStartedService();
		} while (!service.hasExtra("version"));
		assertEquals(AppUpdateService.class.getName(), service.getComponent().getClassName());
		assertEquals("1.1", ((Version) service.getSerializableExtra("version")).getName());
		assertTrue(dialog.isFinishing());

		// an app already at the server's version
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2;
		row.performClick();
		waitUntil(() -> row.isEnabled());
		assertEquals("当前版本已经是最新版本。", text(latestDialog().getWindow().getDecorView(), R.id.dialog_message));

		// With the server stopped the check fails. The finally block starts a new server, so the
		// server field is valid again even when an assertion fails.
		server.stop();
		try {
			row.performClick();
			waitUntil(() -> row.isEnabled());
			assertEquals("检测新版本失败,请稍后再试。", text(latestDialog().getWindow().getDecorView(), R.id.dialog_message));
		} finally {
			server = StubServer.start();
		}
	}

	@Test
	public void helpListsQuestionsAndLeaveMessageHasItsTextBox() {
		HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
		ListView list = (ListView) help.findViewById(R.id.listview);
		// Drains the looper so the question list is in the adapter.
		shadowOf(Looper.getMainLooper()).idle();
		// one header row, the six questions, the load-more footer
		assertEquals(8, list.getAdapter().getCount());
		// Position 1 is the first question, because position 0 is the header.
		View first = list.getAdapter().getView(1, null, list);
		assertEquals("首页上找不到要充值的游戏怎么办？", text(first, R.id.listitem_title));
		assertTrue(text(first, R.id.listitem_comment).startsWith("答：本应用支持"));

		LeaveMessageActivity leave = Robolectric.buildActivity(LeaveMessageActivity.class).setup().get();
		assertTrue(leave.findViewById(R.id.edit) instanceof EditText);
	}
}
