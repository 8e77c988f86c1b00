/*
 * Passes every call straight to the wrapped adapter except getView, which adjusts each row after
 * the wrapped adapter builds it. The open row comes from the list's expandedPosition. A tap on a
 * toggle goes through ToggleClickListener to the list's toggle, which changes that position and
 * redraws the views, so getView runs again.
 */
package com.elnerel.yxcz.widget.xlistview;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

import com.elnerel.yxcz.R;

/**
 * Wraps an XSlideExpandableListView's adapter: each row's toggle view opens or closes its
 * expandable view, and only the list's open row shows it.
 */
final class ExpandableAdapter implements WrapperListAdapter {
	final XSlideExpandableListView listView;
	final ListAdapter adapter;

	ExpandableAdapter(XSlideExpandableListView listView, ListAdapter adapter) {
		this.listView = listView;
		this.adapter = adapter;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled, so visibility and the click listener are set on every call, not only
		// for new views.
		View view = adapter.getView(position, convertView, parent);
		View expandable = view.findViewById(R.id.expandable);
		if (expandable != null) {
			// The list's header wrapper passes positions without the header offset, so this index
			// matches expandedPosition. With -1 no row matches, and every detail is hidden.
			expandable.setVisibility(position == listView.expandedPosition ? View.VISIBLE : View.GONE);
		}
		View toggle = view.findViewById(listView.toggleViewId);
		if (toggle != null) {
			// A new listener on each call, so a recycled view reports the position it shows now,
			// not the one it was built for.
			toggle.setOnClickListener(new ToggleClickListener(listView, position));
		}
		return view;
	}

	@Override
	public ListAdapter getWrappedAdapter() {
		return adapter;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return adapter.areAllItemsEnabled();
	}

	@Override
	public boolean isEnabled(int position) {
		return adapter.isEnabled(position);
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		// Observers go to the wrapped adapter, so its notifyDataSetChanged refreshes the list
		// directly.
		adapter.registerDataSetObserver(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		adapter.unregisterDataSetObserver(observer);
	}

	@Override
	public int getCount() {
		return adapter.getCount();
	}

	@Override
	public Object getItem(int position) {
		return adapter.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return adapter.getItemId(position);
	}

	@Override
	public boolean hasStableIds() {
		return adapter.hasStableIds();
	}

	@Override
	public int getItemViewType(int position) {
		return adapter.getItemViewType(position);
	}

	/**
	 * View types come from the wrapped adapter, so the convertViews it gets back still match its
	 * own layouts.
	 */
	@Override
	public int getViewTypeCount() {
		return adapter.getViewTypeCount();
	}

	@Override
	public boolean isEmpty() {
		return adapter.isEmpty();
	}
}
