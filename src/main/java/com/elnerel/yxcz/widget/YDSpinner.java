/*
 * Shows a titled, clickable field with the text of one selected item from a list of SpinnerItems,
 * each pairing a Long id with display text plus an optional suffix. Items come from setItems,
 * which parses numeric strings into ids, or from setItemsFromMap, which takes ids and labels from
 * a TreeMap; both build a new adapter and select the first item without notifying. Clicks go
 * through SpinnerClickListener to openPopup and the YDSpinnerDialog. selectItem changes the
 * selection and reports the new id to the listener only when it actually changes.
 */
package com.elnerel.yxcz.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnerel.yxcz.R;
import com.elnerel.yxcz.StyleableIds;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

public class YDSpinner extends RelativeLayout {
    private TextView titleView;

    TextView selectedTextView;
    List items;
    private String itemSuffix;

    @SuppressWarnings("rawtypes")
	BaseAdapter adapter;
    LongValueListener selectListener;
    
    private Context context;
    /**
     * Chooses what openPopup does: 0 and 1 open the dialog, and any other value does nothing.
     */
    int mode;
    
    private String titleText;
    private LayoutInflater inflater;
    
    YDSpinnerDialog popupOpener;
    /**
     * Index into items of the shown choice; it starts at 0 even before any items are set.
     */
    int selectedIndex;

    @SuppressWarnings("rawtypes")
	public YDSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.attrs29);
        titleText = a.getString(0);
        a.recycle();
        initView (context);
    }

	public YDSpinner (Context context) {
		super(context);
		initView(context);
	}
	
	/**
	 * Changes the shown text and index without calling the listener, unlike selectItem.
	 */
	private void selectPosition (int pos) {
		SpinnerItem item = (SpinnerItem) items.get(pos);
		selectedTextView.setText(item.text);
		selectedIndex = pos;
	}

	private void initView (Context context) {
		this.context = context;
		selectedIndex = 0;
		mode = 0;
		
		inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.layout_spinner, this);
		titleView = (TextView) findViewById(R.id.text1);
		selectedTextView = (TextView) findViewById(R.id.text2);
		
		this.setClickable(true);
        this.setFocusable(true);

		this.setBackgroundResource(R.drawable.spinner_bg);

		if (!TextUtils.isEmpty(titleText)) {
			titleView.setText(titleText);
		}
		this.setOnClickListener(new SpinnerClickListener(this));
		getContext();
		this.popupOpener = new YDSpinnerDialog(this);
	}

	// mode 1 reads the on-screen position but still opens the dialog
	static void openPopup(YDSpinner spinner) {
		if (spinner.mode == 0) {
			spinner.popupOpener.showDialog();
		} else if (spinner.mode == 1) {
			spinner.getLocationOnScreen(new int[2]);
			spinner.getHeight();
			spinner.popupOpener.showDialog();
		}
	}

	/**
	 * Choosing the position that is already selected does nothing, so the listener hears only real
	 * changes.
	 */
	static void selectItem(YDSpinner spinner, int pos) {
		if (spinner.selectedIndex != pos) {
			SpinnerItem item = (SpinnerItem) spinner.items.get(pos);
			spinner.selectedTextView.setText(item.text);
			spinner.selectedIndex = pos;
			if (spinner.selectListener != null) {
				spinner.selectListener.onLongValue(item.id);
			}
		}
	}

	   public final int getSelectedPosition() {
	        return selectedIndex;
	    }

    public final void setOnItemSelectListener(LongValueListener listener) {
        selectListener = listener;
    }
    
    public final void selectById (Long id) {
        int foundIndex = -1;
        
        for (int i = 0; i < items.size(); i++) {
            SpinnerItem item = (SpinnerItem) items.get(i);
            // id is unboxed for this comparison, so a null argument throws NullPointerException;
            // an id not in the list leaves the selection unchanged.
            if (id == item.id.longValue()) {
                foundIndex = i;
                break;
            }
        }

        if (foundIndex >= 0) {
            selectPosition(foundIndex);
        }
    }
	
    /**
     * Applied only while items are built, so it must be set before setItems or setItemsFromMap to
     * show up.
     */
    public final void setItemSuffix(String suffix) {
        itemSuffix = suffix;
    }
    
    public final void setItems(List values) {
        List items = new ArrayList();

        for (int i = 0; i < values.size(); i++) {
            SpinnerItem item = new SpinnerItem();
            // Each value is both id and label, so it must parse as a long or parseLong throws;
            // "30" with suffix " min" gives id 30 and text "30 min".
            item.id = Long.parseLong((String) values.get(i));
            item.text = "" + (String) values.get(i)
                    + (itemSuffix == null ? "" : itemSuffix);
            items.add(item);
        }

        this.items = items;

        adapter = new SpinnerItemAdapter(context, this.items);
        
        // An empty list leaves the previous text and selectedIndex in place.
        if (adapter.getCount() > 0) {
					selectPosition(0);
				}
    }

	@SuppressWarnings("unchecked")
	public final void setItemsFromMap (TreeMap itemsMap) {
        List items = new ArrayList();
        // TreeMap keys iterate in ascending order, so items are sorted by id; keys must be Long
        // and values String, or the casts throw.
        Iterator iterator = itemsMap.keySet().iterator();

        while (iterator.hasNext()) {
            SpinnerItem item = new SpinnerItem();
            item.id = (Long) iterator.next();
            item.text = "" + (String) itemsMap.get(item.id) + (itemSuffix == null ? "" : itemSuffix);
            items.add(item);
        }

        this.items = items;

        adapter = new SpinnerItemAdapter(context, this.items);
        
       if (adapter.getCount() > 0) {
					selectPosition(0);
				}
    }

	/**
	 * Reads from the current items list, so it throws when no items were set or the list is empty.
	 */
	public final Long getSelectedId() {
        return ((SpinnerItem)items.get(selectedIndex)).id;
    }
}
