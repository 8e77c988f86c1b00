package com.elnerel.yxcz.widget.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;

import com.elnerel.yxcz.widget.OnHistoryItemClickListener;

/**
 * XListView whose rows open their detail (the view with id expandable) when the row's toggle view
 * is tapped; one row is open at a time and a second tap closes it.
 */
public class XSlideExpandableListView extends XListView {
	OnHistoryItemClickListener itemClickListener;
	int toggleViewId;
	// Adapter position of the open row, -1 for none
	int expandedPosition = -1;

	public XSlideExpandableListView(Context context) {
		super(context);
	}

	public XSlideExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(new ExpandableAdapter(this, adapter));
	}

	// The listener is told the adapter position of the row whose toggle was tapped.
	public final void setItemClickListener(OnHistoryItemClickListener listener, int toggleViewId) {
		itemClickListener = listener;
		this.toggleViewId = toggleViewId;
	}

	final void toggle(int position) {
		expandedPosition = expandedPosition == position ? -1 : position;
		if (itemClickListener != null) {
			itemClickListener.onItemClick(position);
		}
		invalidateViews();
	}
}
