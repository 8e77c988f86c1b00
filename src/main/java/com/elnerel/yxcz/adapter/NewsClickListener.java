/*
 * Handles a tap on a news row's action view by the entry's type, either opening the entry's
 * extension as a link through ACTION_VIEW or starting OrderActivity for a game; any other type
 * does nothing.
 */
package com.elnerel.yxcz.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.elnerel.yxcz.act.order.OrderActivity;
import com.elnerel.yxcz.act.setting.NewsActivity;
import com.elnerel.yxcz.model.News;

final class NewsClickListener implements View.OnClickListener {

    final NewsAdapter adapter;
    final News news;

    NewsClickListener(NewsAdapter adapter, News news) {
        this.adapter = adapter;
        this.news = news;
    }

    @Override
    public final void onClick(View v) {

        // The adapter's context must be a NewsActivity, or this cast throws a ClassCastException.
        NewsActivity context = (NewsActivity) adapter.context;

        // Type "1" opens a link, type "2" opens the order page of a game
        if ("1".equals(news.getType())) {
            Uri uri = Uri.parse(news.getExtension());
            context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } else if ("2".equals(news.getType())) {
            Intent intent = new Intent(context, OrderActivity.class);
            // The extension must hold a decimal number here, e.g. "42" becomes game_id 42;
            // anything else makes Long.parseLong throw a NumberFormatException.
            intent.putExtra("game_id", Long.parseLong(news.getExtension()));
            context.startActivity(intent);
        }
    }
}
