/*
 * Restores the search bar's background when its popup reports a dismissal, so the background
 * matches the popup's showing state.
 */
package com.elnerel.yxcz.widget.searchbar;

import android.util.Log;
import android.widget.PopupWindow;

final class DismissListener implements PopupWindow.OnDismissListener {

    final AsyncSearchBar searchBar;

    DismissListener(AsyncSearchBar searchBar) {
        this.searchBar = searchBar;
    }

    @Override
    public final void onDismiss() {
        Log.d("SearchBar", "OnDismissListener---");
        searchBar.updateBackground();
    }
}
