/*
 * Builds a vertical form of card rows below an add button. Each row holds a number field, a
 * password field, a clear button and an optional par-value spinner. Every row is tagged with a
 * unique integer from itemCounter, and its clear button carries the same tag so removeItem can
 * find the row. itemViews keeps the rows in the order they appear in itemContainer. After each add
 * or removal, updateClearVisibility re-evaluates the first clear button and the add button.
 * setHint and setParValues restyle existing rows and keep their values for later rows, and
 * getCardInfos reads every row back as a StringTriple.
 */
package com.elnerel.yxcz.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnerel.yxcz.R;
import com.elnerel.yxcz.util.DebugAssert;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class CardInputLayout extends LinearLayout
{

	private View.OnClickListener addClickListener = new AddCardClickListener(this);

    /**
     * One listener instance is shared by every row's clear button; the button's Integer tag tells
     * the rows apart.
     */
    private View.OnClickListener clearClickListener = new CardClickListener(this);

    private TextView addButton;
    /**
     * Only ever increases, so tags stay unique after removals: with rows 0 and 1, removing 0 and
     * adding again gives tag 2.
     */
    private AtomicInteger itemCounter;
    Context context;
    LinearLayout itemContainer;
    private LayoutInflater inflater;
    private float density;
    /**
     * Rows in display order; kept in step with itemContainer's children by addItem and removeItem.
     */
    List itemViews;
    /**
     * True only until the constructor's own addItem call has run.
     */
    private boolean firstItem;
    private boolean showParValue;
    /**
     * Null until setHint runs, so the constructor's first row gets "null" in its hints
     * (StringBuilder appends null that way) until setHint rewrites them.
     */
    private String hintLabel;
    private List parValues;

    public CardInputLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;
        // The context must be an Activity, because the cast to Activity throws otherwise.
        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        // densityDpi / DENSITY_DEFAULT (160) gives the scale factor, e.g. 480 dpi gives 3.0.
        density = (float)displaymetrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT;
        inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.layout_cardinput, this);
        itemContainer = (LinearLayout)view.findViewById(R.id.card_input_container);
        addButton = (TextView)view.findViewById(R.id.card_input_add_iv);
        addButton.setOnClickListener(addClickListener);
        itemViews = new ArrayList();
        firstItem = true;
        setOrientation(VERTICAL);
        itemCounter = new AtomicInteger(0);
        // Starts the form with one row; with a single row, that row's clear button is INVISIBLE.
        addItem();
    }

    // Removes the item whose tag matches; logs the views when none matches.
    static void removeItem(CardInputLayout layout, int tag)
    {
        // Removing from itemViews during this iterator loop is safe only because return follows at
        // once, so the iterator is never advanced after the list changes.
        for(Iterator iterator = layout.itemViews.iterator(); iterator.hasNext();)
        {
            View view = (View)iterator.next();
            // Every row view gets an Integer tag in addItem, so this cast holds.
            if(((Integer)view.getTag()).intValue() != tag)
                continue;
            layout.itemViews.remove(view);
            layout.itemContainer.removeView(view);
            // Re-evaluates visibility after removal, e.g. going from three rows to two shows the
            // add button again.
            layout.updateClearVisibility();
            layout.postInvalidate();
            return;
        }
        layout.logViews();
    }

    /**
     * Expects at least one row, because get(0) throws on an empty list. Only the first row's clear
     * button is toggled: INVISIBLE (keeps its space) when it is the only row, VISIBLE
     * otherwise.
     */
    final void updateClearVisibility()
    {
        if(itemViews.size() == 1)
            ((View)itemViews.get(0)).findViewById(R.id.card_input_clear_iv).setVisibility(View.INVISIBLE);
        else
            ((View)itemViews.get(0)).findViewById(R.id.card_input_clear_iv).setVisibility(View.VISIBLE);
        // Exactly three rows hides the add button (GONE), which caps the rows at three.
        if(itemViews.size() == 3)
        {
            addButton.setVisibility(View.GONE);
            return;
        } else
        {
            addButton.setVisibility(View.VISIBLE);
            return;
        }
    }

    final void addItem()
    {
        // Reads the tag and then advances the counter, e.g. the third call gets tag 2 and leaves
        // the counter at 3.
        int tag = itemCounter.get();
        itemCounter.incrementAndGet();
        // Inflated without a root; the LayoutParams below decide its size when it is added.
        View view = inflater.inflate(R.layout.layout_cardinput_item, null);
        EditText numberEdit = (EditText)view.findViewById(R.id.card_input_number_et);
        EditText passwordEdit = (EditText)view.findViewById(R.id.card_input_password_et);
        ImageView clearButton = (ImageView)view.findViewById(R.id.card_input_clear_iv);
        // The spinner appears only if showParValue is already set; rows added earlier receive it
        // through setParValues.
        if(showParValue)
        {
            YDSpinner ydspinner = (YDSpinner)view.findViewById(R.id.card_input_parvalue_sp);
            ydspinner.setItemSuffix("\u5143");
            ydspinner.setItems(parValues);
            ydspinner.setVisibility(View.VISIBLE);
            ydspinner.setBackgroundResource(R.drawable.cardinput_par_bg);
            numberEdit.setBackgroundResource(R.drawable.cardinput_middle_item);
        }
        // The clear button and the row view share this tag, which removeItem matches.
        clearButton.setTag(Integer.valueOf(tag));
        clearButton.setOnClickListener(clearClickListener);
        numberEdit.setHint((new StringBuilder("\u8BF7\u586B\u5199")).append(hintLabel).append("\u5361\u53F7").toString());
        // Moves focus to the new row's number field.
        numberEdit.requestFocus();
        passwordEdit.setHint((new StringBuilder("\u8BF7\u586B\u5199")).append(hintLabel).append("\u5BC6\u7801").toString());
        view.setTag(Integer.valueOf(tag));
        itemViews.add(view);
        // Full width, wrap height, and a 20 px gap above each row.
        LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutparams.topMargin = 20;
        itemContainer.addView(view, layoutparams);
        // A second row makes the first clear button VISIBLE; a third hides the add button.
        updateClearVisibility();
        if(firstItem)
            firstItem = false;
        else
            postInvalidate();
        logViews();
    }

    final void logViews()
    {
        View view;
        for(Iterator iterator = itemViews.iterator(); iterator.hasNext(); (new StringBuilder("printViews----------")).append(view).append("  ").append(view.getTag()))
            view = (View)iterator.next();

    }

    public final int getItemCount()
    {
        return itemViews.size();
    }

    /**
     * Rewrites the hints on every existing row but adds no spinners to them. Call this with
     * parValueShown true before setParValues so that existing rows also get the spinner.
     */
    public final void setHint(String label, boolean parValueShown)
    {
        hintLabel = label;
        showParValue = parValueShown;
        Iterator iterator = itemViews.iterator();
        do
        {
            if(!iterator.hasNext())
                break;
            View view = (View)iterator.next();
            EditText numberEdit = (EditText)view.findViewById(R.id.card_input_number_et);
            EditText passwordEdit = (EditText)view.findViewById(R.id.card_input_password_et);
            numberEdit.setHint((new StringBuilder("\u8BF7\u586B\u5199")).append(hintLabel).append("\u5361\u53F7").toString());
            passwordEdit.setHint((new StringBuilder("\u8BF7\u586B\u5199")).append(hintLabel).append("\u5BC6\u7801").toString());
        } while(true);
    }

    public final void setParValues(List list)
    {
        DebugAssert.assertNotNull(list);
        // Kept for rows added later, even when showParValue is false.
        parValues = list;
        // When par values are hidden, only the list is stored and the existing rows stay
        // unchanged.
        if(!showParValue)
            return;
        for(Iterator iterator = itemViews.iterator(); iterator.hasNext();)
        {
            View view = (View)iterator.next();
            YDSpinner ydspinner = (YDSpinner)view.findViewById(R.id.card_input_parvalue_sp);
            ydspinner.setItemSuffix("\u5143");
            ydspinner.setItems(parValues);
            ydspinner.setVisibility(View.VISIBLE);
            ydspinner.setBackgroundResource(R.drawable.cardinput_par_bg);
            // The number field switches to the middle-item background so it sits beside the
            // spinner.
            view.findViewById(R.id.card_input_number_et).setBackgroundResource(R.drawable.cardinput_middle_item);
        }

    }

    /**
     * Returns one StringTriple per row in display order, holding the trimmed number, the trimmed
     * password and the par value. The par value is the spinner's selected id as text when par
     * values are shown, and the empty string otherwise.
     */
    public final List getCardInfos()
    {
        ArrayList arraylist = new ArrayList();
        for(Iterator iterator = itemViews.iterator(); iterator.hasNext();)
        {
            View view = (View)iterator.next();
            EditText numberEdit = (EditText)view.findViewById(R.id.card_input_number_et);
            EditText passwordEdit = (EditText)view.findViewById(R.id.card_input_password_et);
            String parValue = "";
            if(showParValue)
                parValue = String.valueOf(((YDSpinner)view.findViewById(R.id.card_input_parvalue_sp)).getSelectedId());
            String number = numberEdit.getText().toString().trim();
            String password = passwordEdit.getText().toString().trim();
            arraylist.add(new StringTriple(number, password, parValue));
        }

        return arraylist;
    }
}
