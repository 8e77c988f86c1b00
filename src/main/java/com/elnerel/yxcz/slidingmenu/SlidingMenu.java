package com.elnerel.yxcz.slidingmenu;

import android.app.Activity;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Side menu: the menu lies behind the activity's content, which slides right to show it and
 * leaves a strip of itself visible.
 */
public class SlidingMenu extends FrameLayout {
	MenuStateCallback stateCallback;
	MenuCloseListener closeListener;
	private OnPositionChangeListener positionListener = new MenuStateListener(this);
	private VoidCallback openedListener;
	private View menuView;
	private View contentView;
	private boolean menuShowing;

	public SlidingMenu(Context context) {
		super(context);
	}

	/**
	 * Inflates the menu behind the content; hidden until the menu opens.
	 */
	public void setMenu(int layoutResId) {
		menuView = LayoutInflater.from(getContext()).inflate(layoutResId, this, false);
		menuView.setVisibility(INVISIBLE);
		addView(menuView, 0);
	}

	/**
	 * Moves the activity's content into this layout, above the menu; after setContentView.
	 */
	public void attachToActivity(Activity activity) {
		ViewGroup parent = (ViewGroup) activity.findViewById(android.R.id.content);
		contentView = parent.getChildAt(0);
		parent.removeView(contentView);
		addView(contentView);
		parent.addView(this);
	}

	public void setOnOpenedListener(VoidCallback listener) {
		openedListener = listener;
	}

	public boolean isMenuShowing() {
		return menuShowing;
	}

	public void toggle() {
		if (menuShowing) {
			showContent();
		} else {
			showMenu();
		}
	}

	private void showMenu() {
		menuView.setVisibility(VISIBLE);
		// 60dp of the content stays in sight
		contentView.setTranslationX(getWidth() - 60 * getResources().getDisplayMetrics().density);
		menuShowing = true;
		positionListener.onPositionChanged(0);
		if (openedListener != null) {
			openedListener.onAction();
		}
	}

	public void showContent() {
		contentView.setTranslationX(0);
		menuView.setVisibility(INVISIBLE);
		menuShowing = false;
		positionListener.onPositionChanged(1);
	}

	public View getContentView() {
		return contentView;
	}

	public View getMenuView() {
		return menuView;
	}

	/**
	 * There is no menu on the right side.
	 */
	public View getSecondaryMenuView() {
		return null;
	}

	static class SavedState extends View.BaseSavedState {
		public static final Parcelable.Creator CREATOR = new SavedStateCreator();

		SavedState(Parcel in) {
			super(in);
		}
	}
}
