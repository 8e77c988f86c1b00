/*
 * Tests the .cr log files kept in the storage directory. A failed request writes one file.
 * LoggerService uploads the files only when Wi-Fi is active and removes files afterwards.
 * ClearService deletes files older than about a month. The setup mounts external storage so that
 * StorageUtil returns a directory.
 */
package com.elnerel.yxcz.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;

import com.elnerel.yxcz.AppTest;
import com.elnerel.yxcz.commons.MyApplication;
import com.elnerel.yxcz.http.RequestProxy;
import com.elnerel.yxcz.util.StorageUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;

import stub.SettingApi;

public class LoggerServiceTest extends AppTest {
	private File dir;

	@Before
	public void mountStorage() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		dir = new File(StorageUtil.getStorageDir(app));
	}

	private String[] logs() {
		// Keeps only names ending in ".cr". File.list returns null when the directory is missing.
		return dir.list((d, name) -> name.endsWith(".cr"));
	}

	private void write(long millis, String text) throws Exception {
		// The file is named by its timestamp, for example now - 3000 followed by ".cr".
		FileWriter writer = new FileWriter(new File(dir, millis + ".cr"));
		writer.write(text);
		writer.close();
	}

	@Test
	public void errorsAreWrittenAndUploadedOnWifi() throws Exception {
		// a request to a port nobody listens on fails and logs an error
		new RequestProxy().requestJson("http://127.0.0.1:1/json/main/none", new Bundle(), MyApplication.buildRequestParams());
		assertEquals(1, logs().length);
		String logged = new String(Files.readAllBytes(new File(dir, logs()[0]).toPath()), "UTF-8");
		assertTrue(logged.contains("E/RequestTask: http://127.0.0.1:1/json/main/none"));
		long now = System.currentTimeMillis();
		write(now - 3000, "a");
		write(now - 2000, "b");
		write(now - 1000, "c");

		// With no active network nothing is uploaded, and all four files remain: the logged error
		// plus the three written ones.
		Robolectric.buildIntentService(LoggerService.class).create().handleIntent();
		assertEquals(0, SettingApi.logs.size());
		assertEquals(4, logs().length);

		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Reports a connected Wi-Fi network, so the next run uploads.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		Robolectric.buildIntentService(LoggerService.class).create().handleIntent();
		// Three entries reach the stub and one of the four files remains.
		assertEquals(3, SettingApi.logs.size());
		assertEquals("android", SettingApi.logs.get(0).getString("ext"));
		assertEquals(1, logs().length);
	}

	@Test
	public void clearServiceDeletesLogsOlderThanAMonth() throws Exception {
		long now = System.currentTimeMillis();
		// The directory may not exist yet, because no error has been logged in this test.
		dir.mkdirs();
		// Forty days is 3,456,000,000 ms, which exceeds the int maximum of 2,147,483,647. The L
		// suffix keeps the arithmetic in long.
		write(now - 40L * 24 * 3600 * 1000, "old");
		write(now - 20L * 24 * 3600 * 1000, "recent");
		Robolectric.buildIntentService(ClearService.class).create().handleIntent();
		// Only the 20-day-old file remains.
		assertEquals((now - 20L * 24 * 3600 * 1000) + ".cr", logs()[0]);
		assertEquals(1, logs().length);
	}
}
