package com.elnerel.yxcz.slidingmenu;

/**
 * Told where the menu came to rest: 0 open, 1 closed.
 */
public interface OnPositionChangeListener {
	void onPositionChanged(int position);
}
