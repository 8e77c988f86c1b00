/*
 * Orders NameValuePair objects by name alone using String.compareTo, so ordering is
 * case-sensitive, values are ignored, and equal names compare as 0.
 */
package com.elnerel.yxcz.http;

import java.util.Comparator;

import org.apache.http.NameValuePair;

final class NameValueComparator implements Comparator {
	
	final HttpClientBase owner;
	
	NameValueComparator(HttpClientBase owner) {
		super();
		this.owner = owner;
	}
	
	@Override
	public final int compare(Object first, Object second) {
		NameValuePair firstPair = (NameValuePair) first;
		NameValuePair secondPair = (NameValuePair) second;
		return firstPair.getName().compareTo(secondPair.getName());
	}
}
