/*
 * Keeps the pull panel's arrow and hint text in step with its state: open shows the up arrow with
 * a hide hint, closed shows the down arrow with a show hint.
 */
package com.elnerel.yxcz.act.order;

import com.elnerel.yxcz.R;
import com.elnerel.yxcz.widget.pullview.PanelStateListener;

final class CardPaymentPanelListener implements PanelStateListener {
	final CardPaymentActivity activity;

	CardPaymentPanelListener(final CardPaymentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onOpened() {
		activity.pullArrow.setImageResource(R.drawable.panel_pull_up);
		activity.pullText.setText("点击隐藏订单详情");
	}

	@Override
	public final void onClosed() {
		activity.pullArrow.setImageResource(R.drawable.panel_pull_down);
		activity.pullText.setText("点击显示订单详情");
	}
}
