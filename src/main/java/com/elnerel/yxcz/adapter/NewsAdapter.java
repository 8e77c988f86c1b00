/*
 * Shows news entries one per row with subject, formatted date and content, plus an action view
 * that is visible only for entries flagged to show it. Rows are recycled through a NewsViewHolder,
 * and each bind gives the action view a fresh NewsClickListener tied to that row's entry, so a
 * recycled row never acts on the entry it showed before.
 */
package com.elnerel.yxcz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elnerel.yxcz.R;
import com.elnerel.yxcz.model.News;
import com.elnerel.yxcz.util.DateUtil;

import java.util.List;

public final class NewsAdapter extends BaseAdapter {

    private List items;
    /**
     * Package-visible so NewsClickListener can start activities from the host screen.
     */
    Context context;
    private LayoutInflater inflater;

    public NewsAdapter(Context context, List items) {
        this.items = items;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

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
        News news = (News) items.get(position);
        NewsViewHolder holder;

        if (convertView == null) {
            holder = new NewsViewHolder();
            convertView = inflater.inflate(R.layout.listitem_news, parent,false);
            holder.title = (TextView) convertView.findViewById(R.id.listitem_title);
            holder.date = (TextView) convertView.findViewById(R.id.listitem_date);
            holder.comment = (TextView) convertView.findViewById(R.id.listitem_comment);
            holder.part = (TextView) convertView.findViewById(R.id.listitem_part);
            convertView.setTag(holder);
        } else {
            holder = (NewsViewHolder) convertView.getTag();
        }

        holder.title.setText(news.getSubject());
        holder.date.setText(DateUtil.formatDateMinute(news.getDatetime()));
        holder.comment.setText(news.getContent());
        
        // INVISIBLE keeps the action view's space, so the other texts do not shift between rows
        // that show it and rows that do not.
        if (news.isShow()) {
            holder.part.setVisibility(View.VISIBLE);
        } else {
            holder.part.setVisibility(View.INVISIBLE);
        }

        // The listener captures the entry itself rather than the position, so it still refers to
        // this entry after setItems replaces the list.
        holder.part.setOnClickListener(new NewsClickListener(this, news));

        return convertView;
    }
}
