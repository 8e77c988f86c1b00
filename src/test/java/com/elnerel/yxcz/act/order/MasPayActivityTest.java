/*
 * Runs the web cashier screen for the MAS01 channel. After setup the screen asks the server for
 * the cashier, and the test waits until the web view loads a javascript gotomas call naming
 * cashier.html. It then checks the recorded amount and both ways of reaching the result page: the
 * page's javascript callback and the back key on the notify page.
 */
package com.elnerel.yxcz.act.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MasPayActivityTest extends PayTest {
	@Test
	public void cashierAnswerGoesToThePageAndTheNotifyPageOpensTheResult() throws Exception {
		login();
		Intent intent = new Intent().putExtra("order", newOrder(2001)).putExtra("pay_channel", channel("PT001,PT002", "MAS01"));
		MasPayActivity activity = Robolectric.buildActivity(MasPayActivity.class, intent).setup().get();
		// The cashier request finishes asynchronously, so the last loaded URL is polled rather
		// than read once.
		waitUntil(() -> shadowOf(activity.webView).getLastLoadedUrl().startsWith("javascript:gotomas("));
		assertTrue(shadowOf(activity.webView).getLastLoadedUrl().contains("cashier.html"));
		assertEquals("19.00", serverOrder("Y2001").getString("paymentAmount"));

		// The page's callback opens the result page.
		activity.new JsObject().jsCallback();
		assertEquals(OrderResultActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		// Back on the notify page does too.
		shadowOf(activity.webView).getWebViewClient().onPageFinished(activity.webView, activity.pageUrl);
		activity.onBackPressed();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(OrderResultActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(-1, next.getIntExtra("status", 0));
	}
}
