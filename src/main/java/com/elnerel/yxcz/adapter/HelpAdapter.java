/*
 * Binds a list of StampedText entries to a list view, one entry per row, with each entry's text as
 * the title and its label beneath it. Rows are inflated once and then recycled through a
 * HelpViewHolder stored in the view's tag. setItems swaps in a new list and triggers a redraw.
 */
package com.elnerel.yxcz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elnerel.yxcz.R;
import com.elnerel.yxcz.model.StampedText;

import java.util.List;

public final class HelpAdapter extends BaseAdapter {

    private List items;
    private Context context;
    private LayoutInflater inflater;

    public HelpAdapter(Context context, List items) {
        this.items = items;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Swaps the backing list and notifies the list view, so it asks getCount again and rebinds the
     * visible rows from the new list.
     */
    public final void setItems(List items) {
        this.items = items;
        notifyDataSetChanged();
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
        StampedText item = (StampedText) items.get(position);
        HelpViewHolder holder;

        // A null convertView means no row is free for reuse, so the layout is inflated and its two
        // text views are cached in the tag; later binds of that row skip the lookups.
        if (convertView == null) {
            holder = new HelpViewHolder();
            convertView = inflater.inflate(R.layout.listitem_helps, parent, false);
            holder.title = (TextView) convertView.findViewById(R.id.listitem_title);
            holder.comment = (TextView) convertView.findViewById(R.id.listitem_comment);
            convertView.setTag(holder);
        } else {
            holder = (HelpViewHolder) convertView.getTag();
        }

        holder.title.setText(item.getText());
        holder.comment.setText(item.getLabel());

        return convertView;
    }
}
