/*
 * Tests AppUpdateService together with AppUpdateActivity. The service's own check after a start
 * announces the new version, downloads the APK with notification progress, starts the installer
 * and stops itself. Cancelling stops the service. A dialog that has lost its binding still
 * cancels, and passes the version on through startService. A failed download installs nothing, and
 * a later start of the same service downloads again. bindable registers the service's binder, so
 * the dialog's bindService reaches that instance.
 */
package com.elnerel.yxcz.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Looper;

import com.elnerel.yxcz.AppTest;
import com.elnerel.yxcz.act.setting.AppUpdateActivity;
import com.elnerel.yxcz.model.Version;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import stub.StubServer;

public class AppUpdateServiceTest extends AppTest {
	/** Lets AppUpdateActivity bind to this service instance. */
	private AppUpdateService bindable(AppUpdateService service) {
		// The binder comes from onBind(null) of the given instance.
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
		// A login that answers within four seconds shows that the waiting check does not block
		// requests.
		assertTrue(System.currentTimeMillis() - start < 4000);
		// Sleeps for the rest of eight seconds from the start, so the service's waiting check has
		// time to run.
		Thread.sleep(8000 - (System.currentTimeMillis() - start));
		waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(AppUpdateActivity.class.getName(), intent.getComponent().getClassName());
		assertTrue(app.isUpdateAvailable());

		AppUpdateActivity dialog = Robolectric.buildActivity(AppUpdateActivity.class, intent).setup().get();
		// Drains the looper so the dialog's binding completes before the button is pressed.
		shadowOf(Looper.getMainLooper()).idle();
		dialog.startupdate(null);
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		String progress = null;
		// Polls for up to ten seconds, running one main-looper task at a time. Each pass records
		// the text of the last notification present, so progress holds the final text shown before
		// the notification was removed.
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
		// The downloaded file has the same length as the stub's APK.
		assertEquals(new File("stubs/server/data/static/yxcz-1.1.apk").length(), new File(install.getData().getPath()).length());
		// The progress notification is gone once the download has finished.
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

	@Test
	public void dialogWhoseServiceIsLostStillCancelsAndUpdates() {
		AppUpdateService service = bindable(Robolectric.buildService(AppUpdateService.class).create().get());
		Version version = new Version();
		version.setName("1.1");
		version.setInfo("a");
		version.setUrl(StubServer.url("/static/yxcz-1.1.apk"));
		Intent intent = new Intent(app, AppUpdateActivity.class).putExtra("version", version);
		// Two dialogs built from the same intent, each bound to the service.
		AppUpdateActivity cancelled = Robolectric.buildActivity(AppUpdateActivity.class, intent).setup().get();
		AppUpdateActivity updated = Robolectric.buildActivity(AppUpdateActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		// Every bound connection is told that the service has disconnected.
		for (ServiceConnection connection : shadowOf(app).getBoundServiceConnections()) {
			connection.onServiceDisconnected(new ComponentName(app, AppUpdateService.class));
		}
		cancelled.cancleupdate(null);
		assertTrue(cancelled.isFinishing());
		// without the bound service the version goes to the update service by startService
		updated.startupdate(null);
		Intent start = shadowOf(app).getNextStartedService();
		// Skips services that were started without a version.
		while (!start.hasExtra("version")) {
			start = shadowOf(app).getNextStartedService();
		}
		assertEquals("1.1", ((Version) start.getSerializableExtra("version")).getName());
		assertTrue(updated.isFinishing());
	}

	@Test
	public void failedDownloadInstallsNothingAndALaterStartDownloadsAgain() throws Exception {
		AppUpdateService service = Robolectric.buildService(AppUpdateService.class).create().get();
		Version version = new Version();
		version.setUrl(StubServer.url("/static/missing.apk"));
		// The URL does not exist on the stub, so the download fails. The service stops itself and
		// no installer activity starts.
		service.onStartCommand(new Intent().putExtra("version", version), 0, 1);
		waitUntil(() -> shadowOf(service).isStoppedBySelf());
		assertNull(shadowOf(app).getNextStartedActivity());
		assertEquals("正在下载,请稍后...", ShadowToast.getTextOfLatestToast());

		// the same service, still alive, is asked again
		version.setUrl(StubServer.url("/static/yxcz-1.1.apk"));
		// startId 2 on the same instance that already stopped itself.
		service.onStartCommand(new Intent().putExtra("version", version), 0, 2);
		waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
		assertEquals("application/vnd.android.package-archive", shadowOf(app).getNextStartedActivity().getType());
		assertEquals("下载完成,正在安装...", ShadowToast.getTextOfLatestToast());
	}
}
