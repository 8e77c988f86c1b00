/*
 * Adapter that shows SpinnerItem entries by their text in the listitem_spinner row layout; getItem
 * and getItemId both return the position rather than the entry itself.
 */
package com.elnerel.yxcz.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elnerel.yxcz.R;

import java.util.List;

final class SpinnerItemAdapter extends BaseAdapter {
	private Context context;
	private List items;

	public SpinnerItemAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public final int getCount() {
		return items.size();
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
		// A new row is inflated on every call and convertView is never reused.
		View view = LayoutInflater.from(context).inflate(R.layout.listitem_spinner, null);
		TextView textView = (TextView) view.findViewById(android.R.id.text1);
		// List elements must be SpinnerItem, or this cast throws.
		textView.setText(((SpinnerItem) items.get(position)).text);
		return view;
	}
}
