/*
 * Reopens results when the user taps the search field while the popup is hidden: on finger up with
 * non-blank text, it schedules a query for the trimmed text.
 */
package com.elnerel.yxcz.widget.searchbar;

import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

final class TouchListener implements View.OnTouchListener {


    final AsyncSearchBar searchBar;

    TouchListener(AsyncSearchBar searchBar) {
        this.searchBar = searchBar;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP
                || searchBar.popup.isShowing()) {
            return false;
        }
        if (!TextUtils.isEmpty(searchBar.searchEdit
                .getText().toString().trim())) {
            Log.d("SearchBar", "onTouch-------OnInputFocus occur");
            searchBar.scheduleQuery(searchBar.searchEdit
                    .getText().toString().trim());
        }
        // Returns false so the field still receives and handles the touch itself.
        return false;
    }
}
