/*
 * Drives the wallet activation form after a login. fill types the name, ID number and payment
 * password and submits through onNextStep; each test then checks the toast or the result screen.
 * Bad input stops on a toast with no activity started. Good input finishes the form and starts
 * ActivateWalletResultActivity, whose text and app.isWalletActivated follow the server's answer.
 */
package com.elnerel.yxcz.act.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.elnerel.yxcz.AppTest;
import com.elnerel.yxcz.R;
import com.elnerel.yxcz.act.reward.RewardRecordActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ActivateWalletActivityTest extends AppTest {
	private static void fill(ActivateWalletActivity activity, String name, String idNo, String password) {
		((EditText) activity.findViewById(R.id.activate_name_et)).setText(name);
		((EditText) activity.findViewById(R.id.activate_cert_et)).setText(idNo);
		((EditText) activity.findViewById(R.id.activate_password_et)).setText(password);
		// Submits as the next-step button would, with no view passed.
		activity.onNextStep(null);
	}

	@Test
	public void badInputIsRefusedAndGoodInputActivatesTheWallet() throws Exception {
		assertEquals(200, login());
		assertFalse(app.isWalletActivated());
		ActivateWalletActivity activity = Robolectric.buildActivity(ActivateWalletActivity.class).setup().get();
		// Each bad fill changes one field of the good set, so each toast pins one check: a Latin
		// name, an ID number whose last character differs, then a digits-only password.
		fill(activity, "abc", "11010519491231002X", "abc123");
		assertEquals("姓名格式有误,请重新输入", ShadowToast.getTextOfLatestToast());
		fill(activity, "张三", "110105194912310021", "abc123");
		assertEquals("请输入正确的身份证号码！", ShadowToast.getTextOfLatestToast());
		fill(activity, "张三", "11010519491231002X", "123456");
		assertEquals("您设置的支付密码安全级别不够", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(activity).getNextStartedActivity());

		fill(activity, "张三", "11010519491231002X", "abc123");
		waitUntil(() -> activity.isFinishing());
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertTrue(next.getBooleanExtra("result", false));
		// The first user record on the server now carries activated true.
		assertTrue(server.users.values().iterator().next().getBoolean("activated"));

		ActivateWalletResultActivity result = Robolectric.buildActivity(ActivateWalletResultActivity.class, next).setup().get();
		assertEquals("激活成功!", ((TextView) result.findViewById(R.id.activate_result_result_tv)).getText().toString());
		assertTrue(app.isWalletActivated());
		// Going on from the result screen opens the reward records.
		result.onNextStep(null);
		assertEquals(RewardRecordActivity.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void anIdNumberAnotherUserActivatedWithIsRefused() throws Exception {
		assertEquals(200, login());
		// A second user, keyed by a phone number, already holds the same ID number, so this user's
		// activation ends on the failure text and the wallet stays inactive.
		server.users.put("13800000000", new JSONObject().put("userId", "u2").put("member", new JSONObject().put("idNo", "11010519491231002X")));
		ActivateWalletActivity activity = Robolectric.buildActivity(ActivateWalletActivity.class).setup().get();
		fill(activity, "张三", "11010519491231002X", "abc123");
		waitUntil(() -> activity.isFinishing());
		ActivateWalletResultActivity result = Robolectric.buildActivity(ActivateWalletResultActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
		assertEquals("激活失败!", ((TextView) result.findViewById(R.id.activate_result_result_tv)).getText().toString());
		assertFalse(app.isWalletActivated());
	}
}
