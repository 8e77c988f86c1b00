/*
 * Plain holder for one history row's index and its two text views.
 */
package com.elnerel.yxcz.widget;

import android.widget.TextView;

final class HistoryViewHolder {
	int position;
	TextView gameText; // 游戏名称
	TextView orderText;
}
