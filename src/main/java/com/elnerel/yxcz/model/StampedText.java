/*
 * Holds a text and a label, both null at first, with a long stamp that starts at 0 and is only
 * written in this class.
 */
package com.elnerel.yxcz.model;

import java.io.Serializable;

public final class StampedText implements Serializable {
	private String text; private String label; private long stamp;

	public final String getText() {
		return text;
	}

	public final void setStamp(long stamp) {
		this.stamp = stamp;
	}

	public final void setText(String text) {
		this.text = text;
	}

	public final String getLabel() {
		return label;
	}

	public final void setLabel(String label) {
		this.label = label;
	}
}
