/*
 * Pairs a section title with the adapter of the rows under it; both are set once and only read
 * afterwards.
 */
package com.vellano.recapp.model;

import android.widget.Adapter;

public final class AdapterSection {
	private String title;
	private Adapter adapter;

	public AdapterSection(String title, Adapter adapter) {
		this.title = title;
		this.adapter = adapter;
	}

	public String getTitle() {
		return title;
	}

	public Adapter getAdapter() {
		return adapter;
	}
}
