/*
 * Empties the search field and schedules an empty query. Clearing the text also schedules one
 * through onTextChanged, and the second call replaces the pending first.
 */
package com.elnerel.yxcz.widget.searchbar;

import android.view.View;

final class ClearClickListener implements View.OnClickListener {

    final AsyncSearchBar searchBar;

    ClearClickListener(AsyncSearchBar searchBar) {
        this.searchBar = searchBar;
    }

    @Override
    public final void onClick(View v) {
        searchBar.searchEdit.setText("");
        searchBar.scheduleQuery("");

    }

}
