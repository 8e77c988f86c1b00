/*
 * Listens for a SlidingMenu's position changes. For position 0 it reads the menu's state callback,
 * and for position 1 its close listener, each only when that field is set.
 */
package com.elnerel.yxcz.slidingmenu;

final class MenuStateListener implements OnPositionChangeListener {
	final SlidingMenu menu;

	MenuStateListener(SlidingMenu menu) {
		this.menu = menu;
	}

	@Override
	public final void onPositionChanged(int position) {
		if (position == 0 && menu.stateCallback != null) {
			MenuStateCallback callback = menu.stateCallback;
		} else if (position == 1 && menu.closeListener != null) {
			MenuCloseListener closeListener = menu.closeListener;
		}
	}
}
