/*
 * Delivers a delayed query to the search bar's QueryListener. Only messages with code 1, the bar's
 * query code, are handled, and nothing happens when no listener is set.
 */
package com.elnerel.yxcz.widget.searchbar;

import android.os.Handler;
import android.os.Message;

final class SearchHandler extends Handler {

    final AsyncSearchBar searchBar;

    SearchHandler(AsyncSearchBar searchBar) {
        this.searchBar = searchBar;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 1) {
            String queryStr = (String) msg.obj;
            if (searchBar.queryListener != null) {
                searchBar.queryListener.onQuery(queryStr);
            }
        }
    }
}
