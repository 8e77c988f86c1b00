/*
 * Adds a cache of up to five query results to AsyncSearchBar, keyed by the exact query string. A
 * cached query is answered at once, without the delay or the QueryListener, and each new result is
 * stored, evicting the oldest stored query.
 */
package com.elnerel.yxcz.widget.searchbar;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CacheAsyncSearchBar extends AsyncSearchBar {

    private final int maxCacheSize = 5;
    private HashMap cache = new HashMap();
    private ArrayList cacheKeys = new ArrayList();

    public CacheAsyncSearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    protected final void scheduleQuery(String query) {
        if (!TextUtils.isEmpty(query.trim())) {
            CacheEntry cacheEntry = (CacheEntry) cache.get(query);
            if (cacheEntry != null) {
                updateResults(query, cacheEntry.results, cacheEntry.total);
            } else {
                super.scheduleQuery(query);
            }
        } else {
            super.scheduleQuery(query);
        }
    }

    @Override
    public final void updateResults(String query, List listValue, int total) {
        Object cacheEntry = cache.get(query);
        if (cacheEntry == null) {
            cache.put(query, new CacheEntry(this, listValue, total));
            cacheKeys.add(query);
            if (cache.size() > maxCacheSize) {
                String firstKey = (String) cacheKeys.remove(0);
                cache.remove(firstKey);
            }
        }
        super.updateResults(query, listValue, total);
    }
}
