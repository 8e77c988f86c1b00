package com.elnerel.yxcz.http;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ResponseHandler;
import org.apache.http.util.EntityUtils;

final class StringResponseHandler implements ResponseHandler {
	
	final HttpClientBase owner;
	
	StringResponseHandler(HttpClientBase httpclientbase) {
		super();
		owner = httpclientbase;
	}
	
	public final Object handleResponse(HttpResponse httpresponse) throws IOException {
		String body;
		body = null;
		HttpEntity httpentity = httpresponse.getEntity();
		
		if (httpentity != null) {
			body = new String(EntityUtils.toByteArray(httpentity), "UTF-8");
		}
		
		return body;
	}
	
}
