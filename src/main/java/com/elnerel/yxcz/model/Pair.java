/*
 * Holds two strings that start as null and are set and read independently. equals and hashCode are
 * Object's, so two Pairs holding the same strings are not equal.
 */
package com.elnerel.yxcz.model;

import java.io.Serializable;

public final class Pair implements Serializable {
	private String first;
	private String second;
	
	public final String getFirst() {
		return first;
	}
	public final void setFirst(String first) {
		this.first = first;
	}
	public final String getSecond() {
		return second;
	}
	public final void setSecond(String second) {
		this.second = second;
	}
}
