/*
 * Tests NewsService's daily alarm. rebootAndWake clears the alarm, lets BootReceiver arm it again,
 * checks that it falls between 18:00 and 18:09, and starts the service with the intent held by the
 * alarm's PendingIntent. After a login the service notifies the newest common message, opening
 * MainActivity, and stops itself. While NEED_WOA_AUTH is set it notifies nothing, yet the alarm is
 * armed again.
 */
package com.elnerel.yxcz.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.elnerel.yxcz.AppTest;
import com.elnerel.yxcz.act.main.MainActivity;
import com.elnerel.yxcz.receive.BootReceiver;
import com.elnerel.yxcz.util.Prefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;

public class NewsServiceTest extends AppTest {
	/** Re-arms the daily run the way a reboot does and starts the service its alarm names. */
	private ServiceController<NewsService> rebootAndWake() {
		AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		// Cancels with a PendingIntent equal to the service intent with request code 0. The empty
		// schedule that follows proves the next alarm comes from BootReceiver.
		alarms.cancel(PendingIntent.getService(app, 0, new Intent(app, NewsService.class), 0));
		assertNull(shadowOf(alarms).getNextScheduledAlarm());
		new BootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
		Calendar at = Calendar.getInstance();
		at.setTimeInMillis(alarm.getTriggerAtMs());
		assertEquals(18, at.get(Calendar.HOUR_OF_DAY));
		assertTrue(at.get(Calendar.MINUTE) < 10);
		// The service is started with the very intent that the alarm would deliver.
		Intent wake = shadowOf(alarm.operation).getSavedIntent();
		// Flags 0 and startId 1.
		return Robolectric.buildService(NewsService.class, wake).create().startCommand(0, 1);
	}

	@Test
	public void alarmLogsInAndNotifiesTheNewestCommonMessage() throws Exception {
		assertEquals(200, login());
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		ServiceController<NewsService> service = rebootAndWake();
		waitUntil(() -> shadowOf(nm).size() > 0);
		Notification n = shadowOf(nm).getAllNotifications().get(0);
		assertEquals("今日充值提醒", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("今晚八点半开奖，别忘了充值领取号码。", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals(MainActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
		// The service stops itself once the notification is posted.
		waitUntil(() -> shadowOf(service.get()).isStoppedBySelf());
	}

	@Test
	public void nothingWhileAuthorisationIsNeeded() throws Exception {
		Prefs.putBoolean("NEED_WOA_AUTH", true);
		ServiceController<NewsService> service = rebootAndWake();
		// No wait is needed, because the stop has already happened within startCommand.
		assertTrue(shadowOf(service.get()).isStoppedBySelf());
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(0, shadowOf(nm).size());
		// the run is armed again for tomorrow
		assertTrue(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm() != null);
	}
}
