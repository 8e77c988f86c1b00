package com.elnerel.yxcz.http;

import java.util.Comparator;

import org.apache.http.NameValuePair;

final class NameValueComparator implements Comparator {
	
	final HttpClientBase owner;
	
	NameValueComparator(HttpClientBase httpclientbase) {
		super();
		owner = httpclientbase;
	}
	
	@Override
	public final int compare(Object obj, Object obj1) {
		NameValuePair namevaluepair = (NameValuePair) obj;
		NameValuePair namevaluepair1 = (NameValuePair) obj1;
		return namevaluepair.getName().compareTo(namevaluepair1.getName());
	}
}
