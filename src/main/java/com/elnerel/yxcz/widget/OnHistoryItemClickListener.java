/*
 * Callback that receives the index of a tapped history row, as RechargeHistoryLayout sends it.
 */
package com.elnerel.yxcz.widget;

public interface OnHistoryItemClickListener {
	public void onItemClick(int position);
}
