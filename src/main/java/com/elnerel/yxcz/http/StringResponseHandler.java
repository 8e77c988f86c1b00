/*
 * Gives the same body handling as DefaultResponseHandler, but its owner is typed as
 * HttpClientBase; the entity's bytes are read fully and decoded as UTF-8.
 */
package com.elnerel.yxcz.http;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ResponseHandler;
import org.apache.http.util.EntityUtils;

final class StringResponseHandler implements ResponseHandler {
	
	final HttpClientBase owner;
	
	StringResponseHandler(HttpClientBase owner) {
		super();
		this.owner = owner;
	}
	
	public final Object handleResponse(HttpResponse response) throws IOException {
		String body;
		body = null;
		HttpEntity entity = response.getEntity();
		
		// With no entity, the handler returns null.
		if (entity != null) {
			body = new String(EntityUtils.toByteArray(entity), "UTF-8");
		}
		
		return body;
	}
	
}
