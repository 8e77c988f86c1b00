package com.elnerel.yxcz;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.elnerel.yxcz.act.login.LoginManager;
import com.elnerel.yxcz.act.login.WoaLoginManager;
import com.elnerel.yxcz.commons.MyApplication;
import com.elnerel.yxcz.http.HttpClientSingleton;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import stub.StubServer;

/** Base of the app's tests: the stand-in server, a SIM, and the phone authorisation and login. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public abstract class AppTest {
	protected static final String IMSI = "460001234567890";
	protected static StubServer server;
	protected MyApplication app;

	@BeforeClass
	public static void startServer() throws Exception {
		server = StubServer.start();
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	@Before
	public void insertSim() throws Exception {
		// Robolectric terminates the application after each test, and MyApplication.onTerminate
		// shuts the shared HTTP client down; the next test needs a new one.
		Field client = HttpClientSingleton.class.getDeclaredField("instance");
		client.setAccessible(true);
		client.set(null, null);
		app = (MyApplication) RuntimeEnvironment.getApplication();
		TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setSubscriberId(IMSI);
		shadowOf(tm).setDeviceId("860000000000001");
		shadowOf(tm).setSimSerialNumber("89860000000000000001");
		shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_READY);
	}

	/** Runs the main looper until the condition holds, for at most 10 s. */
	protected static void waitUntil(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	/** Authorises the phone and logs in through the app's own managers; returns the status. */
	protected int login() throws Exception {
		final int[] status = { 0 };
		WoaLoginManager.getInstance(app).startLogin((code, msg) -> status[0] = code);
		waitUntil(() -> status[0] != 0);
		if (status[0] == 200) {
			status[0] = 0;
			LoginManager.getInstance(app).login((code, msg) -> status[0] = code);
			waitUntil(() -> status[0] != 0);
		}
		return status[0];
	}
}
