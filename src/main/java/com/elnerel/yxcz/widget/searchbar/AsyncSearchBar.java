/*
 * Search field with a clear button, a progress spinner and a drop-down list of results. Each text
 * change schedules a query through a Handler with a 500 ms delay, replacing any query still
 * waiting, and SearchHandler passes the surviving string to the QueryListener. The owner answers
 * with updateResults, which fills the adapter, shows the total in the prompt under the list and
 * opens the popup. The helper listener classes reach back into package fields such as searchEdit,
 * popup, results and the listeners, and the background follows whether the popup is showing.
 */
package com.elnerel.yxcz.widget.searchbar;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elnerel.yxcz.R;
import com.elnerel.yxcz.widget.ListPopupWindow;

import java.util.ArrayList;
import java.util.List;

public class AsyncSearchBar extends LinearLayout implements TextWatcher, View.OnFocusChangeListener,
        TextView.OnEditorActionListener {

    EditText searchEdit;


    /**
     * The list shown in the popup; updateResults replaces it and hands the same reference to the
     * adapter, so ItemClickListener's positions index the rows drawn.
     */
    List results;
    ListPopupWindow popup;
    private ImageView clearButton;
    private ProgressBar progressBar;
    private TextView promptText;
    private ResultAdapter adapter;
    private Context context;
    /**
     * Message code for scheduled queries; SearchHandler checks for the same value 1.
     */
    private final int queryMessage = 1;
    private SearchStateListener stateListener;
    QueryListener queryListener;
    ItemSelectedListener itemSelectedListener;
    /**
     * Created with the no-argument Handler constructor, so queued queries run on the thread that
     * builds the bar.
     */
    private Handler handler = new SearchHandler(this);

    public AsyncSearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflates the bar's layout into this view, so the lookups below find its children.
        inflater.inflate(R.layout.layout_searchbar, this);
        searchEdit = (EditText) findViewById(R.id.search_edit);
        progressBar = (ProgressBar) findViewById(R.id.progress);
        clearButton = (ImageView) findViewById(R.id.clear_btn);
        clearButton.setOnClickListener(new ClearClickListener(this));
        setBackgroundResource(R.drawable.search_bar_normal_bg);

        results = new ArrayList();
        popup = new ListPopupWindow(this.context);
        popup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        adapter = new ResultAdapter(this.context, results);
        popup.setAnchorView(this);
        popup.setAdapter(adapter);


        // The prompt view sits below the list and shows the result total set by updateResults.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_search_result_prompt, null);
        promptText = (TextView) view.findViewById(R.id.listitem_text);
        popup.setPromptView(view);
        view.setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.search_prompt_height));
        popup.setVerticalOffset(-5);
        popup.setPromptPosition(ListPopupWindow.POSITION_PROMPT_BELOW);

        popup.setBackgroundDrawable(getResources().getDrawable(R.drawable.search_bar_expand_list));

        popup.setOnItemClickListener(new ItemClickListener(this));

        popup.setOnDismissListener(new DismissListener(this));
    }

    /**
     * Uses the expanded background while the popup shows and the normal one otherwise; called
     * after showing or dismissing and from DismissListener.
     */
    final void updateBackground() {
        if (popup.isShowing()) {
            setBackgroundResource(R.drawable.search_bar_expand_bg);
        } else {
            setBackgroundResource(R.drawable.search_bar_normal_bg);
        }

    }

    public final void showProgress() {
        if (progressBar.getVisibility() != VISIBLE) {
            progressBar.setVisibility(VISIBLE);
        }
    }

    public final void setStateListener(SearchStateListener listener) {
        stateListener = listener;
    }

    public final void setItemSelectedListener(
            ItemSelectedListener selectedListener) {
        itemSelectedListener = selectedListener;
    }

    public final void setQueryListener(QueryListener queryListener) {
        this.queryListener = queryListener;
    }

    /**
     * Removes any waiting query before posting the new one, so only the last text within 500 ms
     * reaches the listener: typing a and then ab 200 ms apart sends only ab, 500 ms after the
     * second key.
     */
    protected void scheduleQuery(String query) {
        handler.removeMessages(queryMessage);
        handler.sendMessageDelayed(
                handler.obtainMessage(queryMessage, query), 500);
    }

    /**
     * A null list is ignored and leaves the old results in place. The prompt shows the total
     * passed in, which can differ from the list size.
     */
    public void updateResults(String query, List listValue, int total) {
        if (listValue == null) {
            return;
        }
        Log.d("SearchBar", "updateDataSet size:" + listValue.size() + " " + popup.isShowing());
        results = listValue;
        adapter.setItems(results);
        promptText.setText("共计" + total + "条结果");
        if (!popup.isShowing()) {
            Log.d("SearchBar", "showDropView ---");
            popup.setInputMethodMode(ListPopupWindow.INPUT_METHOD_NEEDED);
            if (!popup.isShowing()) {
                popup.show();
            }

            updateBackground();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    public final void hideProgress() {
        if (progressBar.getVisibility() != INVISIBLE) {
            progressBar.setVisibility(INVISIBLE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public final boolean isDropViewShowing() {
        return popup.isShowing();
    }

    public final void dismissDropView() {
        Log.d("SearchBar", "dismissDropView ---");
        if (popup.isShowing()) {
            popup.dismiss();
        }
        updateBackground();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        final String queryText = searchEdit != null ? searchEdit.getText()
                .toString().trim() : null;
        Log.d("SearchBar", "onEditorAction--------");
        return false;
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        searchEdit.addTextChangedListener(this);
        searchEdit.setOnFocusChangeListener(this);
        // 此处重写onTouch方法。不拦截，而是在监听中执行对应的方法。
        searchEdit.setOnTouchListener(new TouchListener(this));
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        Log.d("SearchBar", "onFocusChange--------hasFocus:" + hasFocus);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (TextUtils.isEmpty(s)) {
            clearButton.setVisibility(INVISIBLE);
            if (popup.isShowing()) {
                popup.dismiss();
            }
        } else {
            clearButton.setVisibility(VISIBLE);
        }

        scheduleQuery(s.toString());
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        Log.d("SearchBar", "onWindowFocusChanged hasWindowFocus:" + hasWindowFocus);
    }

    @Override
    public void setEnabled(boolean enabled) {
        searchEdit.setEnabled(enabled);
        super.setEnabled(enabled);
    }

}
