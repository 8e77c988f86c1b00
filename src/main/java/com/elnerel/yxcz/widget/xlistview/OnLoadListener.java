package com.elnerel.yxcz.widget.xlistview;

/**
 * Told by XListView when the user reaches the load-more footer; the list stays in its loading
 * state until stopLoading().
 */
public interface OnLoadListener {
	public void onLoadMore();
}
