/*
 * Receives each delayed query string the search bar asks its owner to run.
 */
package com.elnerel.yxcz.widget.searchbar;

public interface QueryListener {

    void onQuery(String queryStr);
}
