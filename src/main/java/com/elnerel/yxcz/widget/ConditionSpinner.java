package com.elnerel.yxcz.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnerel.yxcz.R;

/**
 * Clickable label that opens a selection dialog; selectedIndex starts at 0.
 */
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

	public ConditionSpinner(Context context1)
	{
		super(context1);
		init(context1);
	}

	public ConditionSpinner(Context context1, AttributeSet attributeset)
	{
		super(context1, attributeset);
		init(context1);
	}

	private void init(Context context1)
	{
		context = context1;
		selectedIndex = 0;
		inflater = LayoutInflater.from(context1);
		inflater.inflate(R.layout.layout_condition_spinner, this);
		label = (TextView)findViewById(R.id.text1);
		setClickable(true);
		setFocusable(true);
		setOnClickListener(new ConditionSpinnerClickListener(this));
		getContext();
		selector = new ConditionSpinnerDialog(this);
	}

	static void showSelector(ConditionSpinner spinner)
	{
		spinner.selector.showDialog();
	}

	// Applies a new selection and notifies the listener; ignored without a listener.
	static void selectItem(ConditionSpinner spinner, int index)
	{
		// Re-selecting the current index does nothing, and index must lie within items. The
		// listener is told before the label and index change, so it still sees the old
		// getSelectedIndex().
		if(spinner.selectedIndex != index && spinner.itemSelectedListener != null && spinner.selectedIndex != index)
		{
			String s = spinner.items[index];
			spinner.itemSelectedListener.onIntValue(index);
			spinner.label.setText(s);
			spinner.selectedIndex = index;
		}
	}

	public final int getSelectedIndex()
	{
		return selectedIndex;
	}

	public final void setOnItemSelectedListener(OnIntValueListener onintvaluelistener)
	{
		itemSelectedListener = onintvaluelistener;
	}

	/**
	 * An empty array leaves the label and selectedIndex as they were. Otherwise the first item is
	 * shown and selected without telling the listener.
	 */
	public final void setItems(String as[])
	{
		items = as;
		adapter = new StringArrayAdapter(context, as);
		if(adapter.getCount() > 0)
		{
			String s = as[0];
			label.setText(s);
			selectedIndex = 0;
		}
	}
}
