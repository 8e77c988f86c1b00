/*
 * Adapter that draws each Pair in the result list as one row showing its second value, with a
 * separator under every row but the last.
 */
package com.elnerel.yxcz.widget.searchbar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elnerel.yxcz.R;
import com.elnerel.yxcz.model.Pair;

import java.util.List;

final class ResultAdapter extends BaseAdapter {

    private Context context;

    private List items;

    private LayoutInflater inflater;

    public ResultAdapter(Context context, List items) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.items = items;

    }

    /**
     * Swaps in a new list and tells the attached list view to redraw its rows.
     */
    public final void setItems(List items) {
        this.items = items;


        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    /**
     * Returns the position itself, not the list element; callers read the Pair from the list
     * directly.
     */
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
        Pair item = (Pair) items.get(position);
        if (convertView == null) {
            // Rows are inflated without a parent, and reused rows skip inflation, so both child
            // views are looked up on each call.
            convertView = inflater.inflate(R.layout.layout_search_result_item, null);
        }
        TextView text = (TextView) convertView
                .findViewById(R.id.listitem_text);
        View separator = convertView
                .findViewById(R.id.listitem_separator);
        text.setText(item.getSecond());
        // With three items, rows 0 and 1 show the separator and row 2 hides it.
        if (position == getCount() - 1) {
            separator.setVisibility(View.INVISIBLE);
        } else {
            separator.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

}
