package com.elnerel.yxcz.act.setting;

import android.view.View;

/**
 * Click handler that calls onNetUnavailable on the detail screen.
 */
final class NewsDetailClickListener implements View.OnClickListener {
  final NewsDetailActivity activity;

  NewsDetailClickListener(NewsDetailActivity newsDetailActivity) {
    this.activity = newsDetailActivity;
  }

  @Override
  public final void onClick(View v) {
    activity.onNetUnavailable();
  }
}
