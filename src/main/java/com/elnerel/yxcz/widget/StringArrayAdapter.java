/*
 * Adapter over a String array using the same listitem_spinner row; the count is the array length,
 * and getItem returns the position instead of the string.
 */
package com.elnerel.yxcz.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elnerel.yxcz.R;

final class StringArrayAdapter extends BaseAdapter {
	private Context context;
	private String[] items;

	public StringArrayAdapter(Context context, String[] items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public final int getCount() {
		return items.length;
	}

	@Override
	public final Object getItem(int position) {
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// Inflates a new row on each call without reusing convertView.
		View view = LayoutInflater.from(context).inflate(R.layout.listitem_spinner, null);
		TextView textView = (TextView) view.findViewById(android.R.id.text1);
		// The position must lie within the array bounds.
		textView.setText(items[position]);
		return view;
	}
}
