/*
 * Swaps the payment mode pull panel's icon and hint text: up arrow with a hide hint when open,
 * down arrow with a show hint when closed.
 */
package com.elnerel.yxcz.act.order;

import com.elnerel.yxcz.R;
import com.elnerel.yxcz.widget.pullview.PanelStateListener;

final class PaymentModePanelListener implements PanelStateListener {
	final PaymentModeActivity activity;

	PaymentModePanelListener(final PaymentModeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onOpened() {
		activity.pullIcon.setImageResource(R.drawable.panel_pull_up);
		activity.pullText.setText("点击隐藏订单详情");
	}

	@Override
	public final void onClosed() {
		activity.pullIcon.setImageResource(R.drawable.panel_pull_down);
		activity.pullText.setText("点击显示订单详情");
	}
}
