package com.elnerel.yxcz.act.setting;

import android.view.View;

/**
 * Click handler that runs the detail screen's action link.
 */
final class NewsDetailClickListener implements View.OnClickListener {
  final NewsDetailActivity activity;

  NewsDetailClickListener(NewsDetailActivity newsDetailActivity) {
    this.activity = newsDetailActivity;
  }

  @Override
  public final void onClick(View v) {
    activity.handleAction();
  }
}
