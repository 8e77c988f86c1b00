/*
 * Receives the Pair from the result row the user tapped.
 */
package com.elnerel.yxcz.widget.searchbar;

import com.elnerel.yxcz.model.Pair;

public interface ItemSelectedListener {
    void onItemSelected(Pair pair);
}
