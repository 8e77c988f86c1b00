package com.elnerel.yxcz.widget.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * ListView with one header row and a load-more footer, neither selectable, so the adapter's
 * first row is list position 1. Reaching the footer, by scrolling to the end or tapping it,
 * asks the OnLoadListener for more while load-more is enabled.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener, View.OnClickListener {
	private OnLoadListener loadListener;
	private TextView footerText;
	private boolean loadMoreEnabled;
	private boolean loading;

	public XListView(Context context) {
		super(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final void setOnLoadListener(OnLoadListener listener) {
		loadListener = listener;
	}

	// Adds the header row and the footer; called once, before or after setAdapter.
	public final void setup() {
		addHeaderView(new View(getContext()), null, false);
		LinearLayout footer = new LinearLayout(getContext());
		footerText = new TextView(getContext());
		footerText.setGravity(Gravity.CENTER);
		footerText.setPadding(0, 24, 0, 24);
		footerText.setText("查看更多");
		footerText.setOnClickListener(this);
		footer.addView(footerText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		addFooterView(footer, null, false);
		setOnScrollListener(this);
		setLoadMoreEnabled(loadMoreEnabled);
	}

	// The footer shows only while more can be loaded.
	public final void setLoadMoreEnabled(boolean enabled) {
		loadMoreEnabled = enabled;
		if (footerText != null) {
			footerText.setVisibility(enabled ? View.VISIBLE : View.GONE);
		}
	}

	public final void stopLoading() {
		loading = false;
		if (footerText != null) {
			footerText.setText("查看更多");
		}
	}

	private void loadMore() {
		if (loadMoreEnabled && !loading && loadListener != null) {
			loading = true;
			footerText.setText("加载中...");
			loadListener.onLoadMore();
		}
	}

	@Override
	public void onClick(View v) {
		loadMore();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// The footer is the last item, so it is in view once the end is reached.
		if (visibleItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
			loadMore();
		}
	}
}
