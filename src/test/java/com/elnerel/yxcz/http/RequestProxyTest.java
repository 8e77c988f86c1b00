/*
 * Checks that RequestProxy.onResponse, given an empty map, passes its callback a JSON object whose
 * status is ResultCode.ERROR_1006.
 */
package com.elnerel.yxcz.http;

import static org.junit.Assert.assertEquals;

import com.elnerel.yxcz.util.ResultCode;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class RequestProxyTest {
	@Test
	public void aReplyWithoutResultGivesTheInvalidReplyError() throws Exception {
		// A one-element array lets the lambda store its argument, because a captured local cannot
		// be reassigned.
		final JSONObject[] reply = new JSONObject[1];
		RequestProxy proxy = new RequestProxy();
		proxy.callback = (JsonCallback) result -> reply[0] = (JSONObject) result;
		proxy.onResponse(new HashMap());
		assertEquals(ResultCode.ERROR_1006, reply[0].getInt("status"));
	}
}
