/*
 * Data pair of display text and a Long id, which may be null, for one spinner entry.
 */
package com.elnerel.yxcz.widget;

final class SpinnerItem {
	public String text; // 用于显示的文字
	public Long id; // 用于标识的id
}
