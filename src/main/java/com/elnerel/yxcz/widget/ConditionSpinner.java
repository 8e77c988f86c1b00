/*
 * A clickable label that shows one string from an items array, with a ConditionSpinnerDialog
 * created for choosing among them. setItems resets the selection to index 0. selectItem changes
 * the index, label and listener together, and only when the index actually changes.
 */
package com.elnerel.yxcz.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnerel.yxcz.R;

public class ConditionSpinner extends RelativeLayout
{

	int selectedIndex;
	String[] items;
	BaseAdapter adapter;
	ConditionSpinnerDialog selector;
	OnIntValueListener itemSelectedListener;
	private LayoutInflater inflater;
	private Context context;
	TextView label;

	public ConditionSpinner(Context context)
	{
		super(context);
		init(context);
	}

	public ConditionSpinner(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context);
	}

	private void init(Context context)
	{
		this.context = context;
		selectedIndex = 0;
		inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.layout_condition_spinner, this);
		label = (TextView)findViewById(R.id.text1);
		setClickable(true);
		setFocusable(true);
		setOnClickListener(new ConditionSpinnerClickListener(this));
		getContext();
		// The dialog is built once here and reused by every showSelector call.
		selector = new ConditionSpinnerDialog(this);
	}

	static void showSelector(ConditionSpinner spinner)
	{
		spinner.selector.showDialog();
	}

	// Applies a new selection and notifies the listener; ignored without a listener.
	static void selectItem(ConditionSpinner spinner, int index)
	{
		if(spinner.selectedIndex != index && spinner.itemSelectedListener != null)
		{
			// index must lie within items, and setItems must have run; otherwise this line throws.
			String text = spinner.items[index];
			// The listener runs before selectedIndex and the label change, so getSelectedIndex
			// called inside it still returns the old index.
			spinner.itemSelectedListener.onIntValue(index);
			spinner.label.setText(text);
			spinner.selectedIndex = index;
		}
	}

	public final int getSelectedIndex()
	{
		return selectedIndex;
	}

	public final void setOnItemSelectedListener(OnIntValueListener listener)
	{
		itemSelectedListener = listener;
	}

	public final void setItems(String items[])
	{
		this.items = items;
		adapter = new StringArrayAdapter(context, items);
		// An empty array leaves the label and selectedIndex as they were.
		if(adapter.getCount() > 0)
		{
			label.setText(items[0]);
			selectedIndex = 0;
		}
	}
}
