/*
 * Adapter that renders a list of strings as drop-down rows, each holding text and a separator that
 * is hidden on the last row; setItems swaps the list and notifies observers so attached views
 * redraw.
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

final class DropdownAdapter extends BaseAdapter {
	final DropdownEditText dropdown;

	private LayoutInflater inflater;
	private Context context;
	private List items; // 数据源

	public DropdownAdapter(DropdownEditText dropdown, Context context, List items) {
		this.dropdown = dropdown;
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.items = items;
	}

	public final void setItems(List items) {
		this.items = items; // 设置新的数据源
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		// Returns the position, not the string, so callers must read the text from a list
		// themselves.
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// Items must be Strings; any other element type fails this cast.
		String item = (String) items.get(position);
		// Reuses the recycled row when one is given and inflates only when none exists.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.layout_dropdown_item, null);
		}
		TextView text = (TextView) convertView.findViewById(R.id.listitem_text);
		View separator = convertView.findViewById(R.id.listitem_separator);
		text.setText(item);
		// With three items, position 2 hides its separator; INVISIBLE keeps the row's height
		// unchanged.
		if (position == getCount() - 1) {
			separator.setVisibility(View.INVISIBLE);
		} else {
			separator.setVisibility(View.VISIBLE);
		}
		return convertView;
	}
}
