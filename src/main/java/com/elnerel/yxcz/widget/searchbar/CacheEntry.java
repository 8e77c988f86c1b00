/*
 * Holds one cached result list and its total count for CacheAsyncSearchBar.
 */
package com.elnerel.yxcz.widget.searchbar;

import java.util.List;

final class CacheEntry {

    final CacheAsyncSearchBar searchBar;
    List results;
    int total;

    public CacheEntry(CacheAsyncSearchBar searchBar, List results, int total) {
        this.searchBar = searchBar;
        this.results = results;
        this.total = total;
    }
}
