/*
 * Joins a single-line EditText with a dropdown arrow at its right edge to make a text field that
 * can also pick from a list. setItems passes the list to the DropdownAdapter and shows the arrow
 * once the list is non-empty. The arrow's click reaches onClick, which opens a ListPopupWindow
 * anchored to the whole control. Separate listener objects handle item clicks and dismissal, and
 * getText and setText pass straight through to the field.
 */
package com.elnerel.yxcz.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.elnerel.yxcz.R;
import com.elnerel.yxcz.util.Logger;

import java.util.List;

public class DropdownEditText extends RelativeLayout
    implements android.view.View.OnClickListener
{

	private Context context;
	private ListPopupWindow popupWindow;
	private DropdownAdapter dropAdapter;
	private Drawable arrowDrawable;
	private Drawable spinnerDrawable;
	private float density;
	private RelativeLayout.LayoutParams editLayoutParams;
	private ImageView arrowView;
	EditText editText;
	List items;

	public DropdownEditText(Context context)
	{
		super(context);
		init(context);
	}

	public DropdownEditText(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context);
	}

	public DropdownEditText(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context)
	{
		this.context = context;
		// Scale factor from dp to pixels, e.g. a density of 2.0 turns the 10 dp left padding into
		// 20 px and the 50 dp arrow width into 100 px.
		density = context.getResources().getDisplayMetrics().density;
		Logger.debug("DropdownEditText", (new StringBuilder("init density:")).append(density).toString());
		editLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		editText = new EditText(context);
		// A fixed id lets the arrow's ALIGN_RIGHT rule refer to the field.
		editText.setId(256);
		editText.setBackgroundResource(R.drawable.state_input);
		editText.setSingleLine();
		editText.setPadding((int)(10F * density), 0, 0, 0);
		editText.setTextColor(Color.BLACK);
		editText.setHintTextColor(Color.parseColor("#999999"));
		editText.setTextSize(18F);
		// Limits the field to 20 characters.
		editText.setFilters(new android.text.InputFilter[] {
			new android.text.InputFilter.LengthFilter(20)
		});
		setLayoutParams(editLayoutParams);
		setPadding(0, 0, 0, 0);
		// The field gets its own copy of the params, so it does not share one object with this
		// layout.
		addView(editText, new RelativeLayout.LayoutParams((android.view.ViewGroup.MarginLayoutParams)editLayoutParams));
		arrowView = new ImageView(context);
		arrowView.setBackgroundResource(R.drawable.dropdown_arraw);
		arrowView.setScaleType(android.widget.ImageView.ScaleType.CENTER_INSIDE);
		// The arrow is 50 dp wide and full height. It sits at the parent's right edge,
		// aligned to the field's right edge.
		RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams((int)(50F * density), LayoutParams.MATCH_PARENT);
		layoutparams.addRule(ALIGN_PARENT_RIGHT);
		layoutparams.addRule(ALIGN_RIGHT, editText.getId());
		layoutparams.topMargin = 1;
		layoutparams.bottomMargin = 1;
		layoutparams.rightMargin = 1;
		addView(arrowView, layoutparams);
		arrowDrawable = getResources().getDrawable(R.drawable.spinner_arrow);
		spinnerDrawable = getResources().getDrawable(R.drawable.spinner_arrow);
		arrowView.setImageDrawable(arrowDrawable);
		arrowView.setClickable(true);
		arrowView.setOnClickListener(this);
		// Hidden until setItems receives a non-empty list.
		arrowView.setVisibility(GONE);
		popupWindow = new ListPopupWindow(context);
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// items is still null here; setItems supplies the list later.
		dropAdapter = new DropdownAdapter(this, context, items);
		popupWindow.setAnchorView(this);
		popupWindow.setAdapter(dropAdapter);
		popupWindow.setVerticalOffset(0);
		popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.dropedittext_drop));
		popupWindow.setOnItemClickListener(new DropdownItemClickListener(this));
		popupWindow.setOnDismissListener(new DropdownDismissListener(this));
	}

	static void logDebug(String message)
	{
		Logger.debug("DropdownEditText", message);
	}

	public final void dismissDropView()
	{
		Logger.debug("DropdownEditText", "dismissDropView ---");
		if(popupWindow.isShowing())
			popupWindow.dismiss();
	}

	public final void setHint(String hint)
	{
		editText.setHint(hint);
	}

	public final void setItems(List list)
	{
		items = list;
		dropAdapter.setItems(list);
		// A null or empty list leaves the arrow as it was, so an arrow already shown stays
		// visible.
		if(list != null && list.size() > 0)
			arrowView.setVisibility(VISIBLE);
	}

	public final String getText()
	{
		return editText.getText().toString();
	}

	public final void setText(String text)
	{
		editText.setText(text);
	}

	public void onClick(View view)
	{
		// Checks the list again, so nothing opens while items is null or empty even if the arrow
		// is visible.
		if(items != null && items.size() > 0)
		{
			Logger.debug("DropdownEditText", "showDropView ---");
			popupWindow.setInputMethodMode(ListPopupWindow.INPUT_METHOD_NEEDED);
			// Shows the popup only when it is not already showing, so repeated clicks do not show
			// it twice.
			if(!popupWindow.isShowing())
				popupWindow.show();
		}
	}
}
