/*
 * Robolectric tests of the app-recommendation screens. The list activity, built through openList,
 * shows local apps that open or install, followed by apps the server recommends. The detail
 * activity downloads, cancels and installs through the shadowed DownloadManager. The app context,
 * the stub server and waitUntil come from AppTest. mountStorage runs before each test, so external
 * storage is mounted and the download folder starts empty. row and button turn one list position
 * into a view or a single string that the assertions can compare.
 */
package com.vellano.recapp.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnerel.yxcz.AppTest;
import com.vellano.recapp.AppConstants;
import com.vellano.recapp.IdRes;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class RecAppTest extends AppTest {
	/**
	 * Each test's public external storage directory is placed under the build's target folder, so
	 * copied and downloaded APKs land there.
	 */
	private static final File EXTERNAL = new File("target/recapp-external").getAbsoluteFile();

	@Before
	public void mountStorage() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowEnvironment.setExternalStoragePublicDirectory(EXTERNAL.toPath());
		// Removes APKs left by an earlier test, such as the copied game2 or a finished game3
		// download, because a file in this folder becomes a local row with an install button.
		// listFiles gives null when the folder does not exist yet, and the loop condition covers
		// that case.
		File[] old = new File(AppConstants.DOWNLOAD_DIR).listFiles();
		for (int i = 0; old != null && i < old.length; i++) {
			old[i].delete();
		}
	}

	private ActivityController<RecAppMainActivity> openList() throws Exception {
		Intent intent = new Intent(app, RecAppMainActivity.class).putExtra("ChannelUri", "e+Bv+ltTDSBiUrrwkyCRqA==").putExtra("ProductId", "YOUR_PRODUCT_ID");
		final ActivityController<RecAppMainActivity> controller = Robolectric.buildActivity(RecAppMainActivity.class, intent).setup();
		// setup only drives the lifecycle up to resume, while the rows arrive from an asynchronous
		// load, so the controller is returned only once the list view has become visible.
		waitUntil(() -> controller.get().listView.getVisibility() == View.VISIBLE);
		return controller;
	}

	private static View row(RecAppMainActivity main, int position) {
		// A null convertView makes the adapter inflate a new row, so each call returns a separate
		// view that clicks and assertions then act on.
		return main.listAdapter.getView(position, null, main.listView);
	}

	private static String button(View row) {
		Button button = (Button) row.findViewById(IdRes.ITEM_BUTTON);
		// A hidden button stands for a row that opens the detail screen when the row itself is
		// clicked, as row 4 does in the download test.
		return button.getVisibility() == View.VISIBLE ? button.getText().toString() : "arrow";
	}

	@Test
	public void listShowsServerAppsAndLocalOnesThatInstallOrOpen() throws Exception {
		ComponentName game1 = new ComponentName("com.example.game1", "com.example.game1.Main");
		// game1 is registered with an ACTION_MAIN and CATEGORY_LAUNCHER filter, which makes it a
		// launchable installed app whose component the open button must start.
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(game1);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(game1, launcher);
		// game2 exists only as an APK in the download folder, which the list offers to install.
		Files.copy(new File("stubs/server/data/static/com.example.game2.apk").toPath(), new File(AppConstants.DOWNLOAD_DIR + "com.example.game2.apk").toPath());

		RecAppMainActivity main = openList().get();
		// Five rows: the header "My apps", game1 (open), game2 (install), the header "Recommended
		// apps", and the server's game3 with an arrow.
		assertEquals(5, main.listAdapter.getCount());
		assertEquals("我的应用", ((TextView) row(main, 0)).getText().toString());
		assertEquals("打开", button(row(main, 1)));
		assertEquals("安装", button(row(main, 2)));
		assertEquals("推荐应用", ((TextView) row(main, 3)).getText().toString());
		assertEquals("示例游戏三", ((TextView) row(main, 4).findViewById(IdRes.ITEM_NAME)).getText().toString());
		assertEquals("arrow", button(row(main, 4)));

		row(main, 1).findViewById(IdRes.ITEM_BUTTON).performClick();
		assertEquals(game1, shadowOf(main).getNextStartedActivity().getComponent());
		row(main, 2).findViewById(IdRes.ITEM_BUTTON).performClick();
		// Install is a view of the downloaded file, typed as an Android package archive.
		Intent install = shadowOf(main).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertTrue(install.getData().getPath().endsWith("Download/com.example.game2.apk"));
	}

	@Test
	public void aRecycledRowDropsTheIconOfItsFormerApp() throws Exception {
		// The local name app hides the inherited context field only inside this method. org.json
		// accepts single-quoted strings. The second app's icon URL is empty.
		final String app = "{'AppSoftId': %d, 'AppName': '%s', 'AppIconUrl': '%s', 'Identifier': 'com.example.%s', 'FileSize': 1, 'VersionCode': '1'}";
		server.route("/recapp", request -> ("{'AppList': [" + String.format(app, 101, "示例游戏一", stub.StubServer.url("/static/recapp_icon1.png"), "game1")
				+ ", " + String.format(app, 102, "示例游戏二", "", "game2") + "]}").getBytes("UTF-8"));
		RecAppMainActivity main = openList().get();
		// The server's apps are the last two rows, so count - 2 is app 101, the one with an icon.
		int first = main.listAdapter.getCount() - 2;
		View recycled = row(main, first);
		ImageView icon = (ImageView) recycled.findViewById(IdRes.ITEM_ICON);
		// Waits until 101's icon has reached the row. The row is then rebound to 102, whose icon
		// URL is empty, so no new image will replace the old one and the adapter has to clear it
		// itself.
		waitUntil(() -> icon.getDrawable() != null);
		main.listAdapter.getView(first + 1, recycled, main.listView);
		assertEquals("示例游戏二", ((TextView) recycled.findViewById(IdRes.ITEM_NAME)).getText().toString());
		assertNull(icon.getDrawable());
	}

	@Test
	public void listSaysWhenNetworkOrStorageIsMissing() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		// Built without extras. With no network and no storage, start-up shows two separate
		// toasts: "network unavailable, check the settings" and "no SD card, apps cannot be
		// downloaded".
		Robolectric.buildActivity(RecAppMainActivity.class, new Intent(app, RecAppMainActivity.class)).setup();
		assertTrue(ShadowToast.showedToast("网络不可用，请检查网络设置"));
		assertTrue(ShadowToast.showedToast("未检测到SD卡，无法下载应用"));
	}

	@Test
	public void detailDownloadsCancelsAndInstallsThenListReloads() throws Exception {
		ActivityController<RecAppMainActivity> list = openList();
		RecAppMainActivity main = list.get();
		// The click only records the detail intent, so the detail activity is built from that
		// intent by hand.
		row(main, 4).performClick();
		final RecAppDetailActivity detail = Robolectric.buildActivity(RecAppDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		// Both the detail text and the icon load asynchronously, so the test waits for both.
		waitUntil(() -> detail.loadingView.getVisibility() == View.GONE && detail.iconView.getDrawable() != null);
		assertEquals("示例游戏三", detail.nameView.getText().toString());
		// bytes under 1K: the JVM's DecimalFormat writes "595.0B" where Android writes "595B"
		assertTrue(detail.sizeView.getText().toString().matches(new File("stubs/server/data/static/com.example.game3.apk").length() + "(\\.0)?B"));
		assertEquals("1.3", detail.versionView.getText().toString());
		assertEquals(1, detail.screenshotLayout.getChildCount());
		assertEquals("下载", detail.actionButton.getText().toString());

		DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
		// Robolectric numbers downloads from 0, a device from 1; the app keeps 0 for "none"
		dm.remove(dm.enqueue(new DownloadManager.Request(android.net.Uri.parse("http://127.0.0.1/"))));
		detail.actionButton.performClick();
		assertEquals("下载中", detail.actionButton.getText().toString());
		// The app keeps the running download's id in its preferences under the app id, which is
		// 103 here.
		long id = detail.prefs.getLong("103", 0);
		// Marking the request as running makes the next click a cancel: the button returns to
		// "download" and the request is removed from the DownloadManager.
		shadowOf(shadowOf(dm).getRequest(id)).setStatus(DownloadManager.STATUS_RUNNING);
		detail.actionButton.performClick();
		assertEquals("下载", detail.actionButton.getText().toString());
		assertEquals(0, shadowOf(dm).getRequestCount());

		detail.actionButton.performClick();
		// The id is read again because this new download was given a new id.
		completeDownload(dm, detail.prefs.getLong("103", 0));
		assertEquals("安装", detail.actionButton.getText().toString());
		detail.actionButton.performClick();
		assertTrue(shadowOf(detail).getNextStartedActivity().getData().getPath().endsWith("com.example.game3.apk"));

		// Cycling the list through pause and resume makes it reload. game3, now an APK in the
		// download folder, then appears as row 1 with an install button.
		list.pause().stop().start().resume();
		waitUntil(() -> main.listAdapter.getCount() == 5);
		assertEquals("安装", button(row(main, 1)));
	}

	@Test
	public void aDetailThatCannotBeReadSaysLoadingFailed() throws Exception {
		// An HTML body is not JSON, so the detail load for app 103 fails: the toast reads "loading
		// failed, please try again later" and the name stays empty.
		server.route("/recapp", request -> "<html>".getBytes("UTF-8"));
		RecAppDetailActivity detail = Robolectric.buildActivity(RecAppDetailActivity.class, new Intent().putExtra("appId", 103)).setup().get();
		waitUntil(() -> detail.loadingView.getVisibility() == View.GONE);
		assertEquals("加载失败，请稍后再试", ShadowToast.getTextOfLatestToast());
		assertEquals("", detail.nameView.getText().toString());
	}

	/** Plays the device's download service: fetches the URL into the destination and announces it. */
	private void completeDownload(DownloadManager dm, long id) throws Exception {
		ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(dm).getRequest(id));
		// The request's URI is fetched directly. REPLACE_EXISTING lets a later completion
		// overwrite a file that is already there.
		try (InputStream in = new URL(request.getUri().toString()).openStream()) {
			Files.copy(in, new File(request.getDestination().getPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		// The status is set before the broadcast, so a receiver that queries the DownloadManager
		// sees the download as successful.
		request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
		app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
		// Idling the main looper runs the receiver now, so the caller can assert on its effects as
		// soon as this returns.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
