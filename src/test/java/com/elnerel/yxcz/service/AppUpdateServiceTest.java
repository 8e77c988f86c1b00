package com.elnerel.yxcz.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.elnerel.yxcz.AppTest;
import com.elnerel.yxcz.act.setting.AppUpdateActivity;
import com.elnerel.yxcz.model.Version;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;

public class AppUpdateServiceTest extends AppTest {
	/** Lets AppUpdateActivity bind to this service instance. */
	private AppUpdateService bindable(AppUpdateService service) {
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AppUpdateService.class),
				service.onBind(null));
		return service;
	}

	@Test
	public void checksAfterStartAnnouncesAndDownloadsTheApk() throws Exception {
		AppUpdateService service = bindable(Robolectric.buildService(AppUpdateService.class).create().get());
		// a sticky restart brings no intent
		service.onStartCommand(null, 0, 1);
		// the waiting check holds no request back
		long start = System.currentTimeMillis();
		assertEquals(200, login());
		assertTrue(System.currentTimeMillis() - start < 4000);
		Thread.sleep(8000 - (System.currentTimeMillis() - start));
		waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(AppUpdateActivity.class.getName(), intent.getComponent().getClassName());
		assertTrue(app.isUpdateAvailable());

		AppUpdateActivity dialog = Robolectric.buildActivity(AppUpdateActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		dialog.startupdate(null);
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		String progress = null;
		long end = System.currentTimeMillis() + 10000;
		while (shadowOf(app).peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
			if (!shadowOf(Looper.getMainLooper()).isIdle()) {
				shadowOf(Looper.getMainLooper()).runOneTask();
			}
			for (Notification n : shadowOf(nm).getAllNotifications()) {
				progress = String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT));
			}
			Thread.sleep(5);
		}
		assertEquals("正在下载,已下载100%", progress);
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(new File("stubs/server/data/static/yxcz-1.1.apk").length(), new File(install.getData().getPath()).length());
		assertEquals(0, shadowOf(nm).size());
		assertTrue(shadowOf(service).isStoppedBySelf());
	}

	@Test
	public void cancelClosesTheDialogAndStopsTheService() {
		AppUpdateService service = bindable(Robolectric.buildService(AppUpdateService.class).create().get());
		Version version = new Version();
		version.setName("1.1");
		version.setInfo("a-||-b");
		Intent intent = new Intent(app, AppUpdateActivity.class).putExtra("version", version);
		AppUpdateActivity dialog = Robolectric.buildActivity(AppUpdateActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		dialog.cancleupdate(null);
		assertTrue(dialog.isFinishing());
		assertTrue(shadowOf(service).isStoppedBySelf());
	}
}
