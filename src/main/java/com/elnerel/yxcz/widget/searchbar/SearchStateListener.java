/*
 * Empty interface; the search bar only stores an instance of it.
 */
package com.elnerel.yxcz.widget.searchbar;

public interface SearchStateListener {
}
