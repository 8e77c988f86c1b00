/*
 * Opens NewsDetailActivity for the tapped news row. The chosen News object goes into the intent as
 * the serializable "news" extra.
 */
package com.elnerel.yxcz.act.setting;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.elnerel.yxcz.util.Logger;

import java.io.Serializable;

final class NewsItemClickListener implements AdapterView.OnItemClickListener {
  final NewsActivity activity;

  NewsItemClickListener(NewsActivity newsActivity) {
    this.activity = newsActivity;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    Logger.log(activity.className, "onItemClick position:" + position);

    Intent intent = new Intent(activity, NewsDetailActivity.class);
    // The list index is the row position minus one, so tapping position 3 opens messages.get(2).
    // Position 0 would ask for index -1.
    intent.putExtra("news", (Serializable) activity.messages.get(position - 1));
    activity.startActivity(intent);
  }
}
