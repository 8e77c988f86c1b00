/*
 * Shows a row of page-indicator dots, one ImageView per page stored in a map by index, with one
 * dot drawn as on. initDots must run before setPage because it builds the map; it sets the page
 * count to one, so 0 is the only position setPage accepts.
 */
package com.elnerel.yxcz.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.elnerel.yxcz.R;

import java.util.HashMap;
import java.util.Map;

public class PageDotView extends LinearLayout{

	private Map dotViews;

	private ImageView selectedDot;

	private int pageCount;
	
	private Context context;
		
	public PageDotView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
	
	/**
	 * Turns the previous dot off before turning the new one on, so only one dot is lit at a time.
	 */
	private void updateIndicator (int pos) {
		if (selectedDot != null) {
			selectedDot.setImageResource(R.drawable.page_indicator_off);
		}
		
		ImageView currentDot = (ImageView) dotViews.get(pos);
		currentDot.setImageResource(R.drawable.page_indicator_on);
		selectedDot = currentDot;
	}
	
	public final void initDots () {
		// The count is fixed at one here, so a single dot is created and selected.
		pageCount = 1;
		dotViews = new HashMap();
		removeAllViews();

		for (int i = 0; i < pageCount; ++i) {
			ImageView imageView = new ImageView(context);
			LayoutParams params = new LinearLayout.LayoutParams (LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.leftMargin = 10;
			params.rightMargin = 10;
			imageView.setLayoutParams(params);
			imageView.setImageResource(R.drawable.page_indicator_off);
			dotViews.put(i, imageView);
			addView(imageView);
		}

		updateIndicator(0);
	}
	
	public final void setPage (int pos) {
		if (pos < 0 || pos >= pageCount) {
			throw new IllegalArgumentException("pos is error!");
		}

		updateIndicator(pos);
	}

}
