/*
 * Handles a tap on a result row by closing the popup and then passing the tapped Pair to the bar's
 * item-selected listener, if one is set.
 */
package com.elnerel.yxcz.widget.searchbar;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.elnerel.yxcz.model.Pair;

final class ItemClickListener implements AdapterView.OnItemClickListener {

    final AsyncSearchBar searchBar;

    ItemClickListener(AsyncSearchBar searchBar) {
        this.searchBar = searchBar;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        Log.d("SearchBar", "onItemClick position:" + position);
        searchBar.dismissDropView();
        if (searchBar.itemSelectedListener != null) {
            // position indexes the bar's results, the same list the adapter draws rows from, and
            // the element there must be a Pair.
            searchBar.itemSelectedListener.onItemSelected((Pair) searchBar.results.get(position));
        }
    }
}
