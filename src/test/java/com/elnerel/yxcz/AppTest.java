package com.elnerel.yxcz;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.elnerel.yxcz.act.login.LoginManager;
import com.elnerel.yxcz.act.login.WoaLoginManager;
import com.elnerel.yxcz.commons.MyApplication;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.concurrent.Callable;

import stub.StubServer;

/** Base of the app's tests: the stand-in server, a SIM, and the phone authorisation and login. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public abstract class AppTest {
	protected static final String IMSI = "460001234567890";
	protected static StubServer server;
	protected MyApplication app;

	/** One server for the whole run: the app's HTTP client keeps its connections open. */
	@BeforeClass
	public static void startServer() throws Exception {
		if (server == null) {
			server = StubServer.start();
		}
	}

	@Before
	public void insertSim() throws Exception {
		app = (MyApplication) RuntimeEnvironment.getApplication();
		TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setSubscriberId(IMSI);
		shadowOf(tm).setDeviceId("860000000000001");
		shadowOf(tm).setSimSerialNumber("89860000000000000001");
		shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_READY);
		server.reset();
	}

	/** Runs the main looper, its clock moving on, until the condition holds; at most 20 s. */
	protected static void waitUntil(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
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
