/*
 * Checks that WoaLoginManager reports the two phone-authorisation steps through a caller's
 * Handler. authByMobile answers with what 20 and validateCode with what 26, each carrying code 0
 * in its data bundle.
 */
package com.elnerel.yxcz.act.login;

import static org.junit.Assert.assertEquals;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.elnerel.yxcz.AppTest;
import com.elnerel.yxcz.commons.MyApplication;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class WoaLoginManagerTest extends AppTest {
	@Test
	public void sendAndValidateCodeAnswerTheHandler() throws Exception {
		final List<Message> got = new ArrayList<Message>();
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// The looper recycles the message after handleMessage returns, so a copy is kept
				// instead.
				got.add(Message.obtain(msg));
			}
		};
		WoaLoginManager manager = WoaLoginManager.getInstance(app);
		manager.authByMobile(app, "13800000000", handler);
		waitUntil(() -> got.size() == 1);
		assertEquals(20, got.get(0).what);
		assertEquals(0, got.get(0).getData().getInt("code"));

		// The cached phone number becomes "1" plus IMSI from its sixth character on:
		// 460001234567890 gives 11234567890.
		manager.validateCode(app, "123456", "13800000000", handler);
		waitUntil(() -> got.size() == 2);
		assertEquals(26, got.get(1).what);
		assertEquals(0, got.get(1).getData().getInt("code"));
		// the validate reply stored the phone number made from the SIM
		assertEquals("1" + IMSI.substring(5), MyApplication.getDataCache().getPhoneNum());
	}
}
