/*
 * Callbacks fired when a PullPanel animation finishes opening or closing.
 */
package com.elnerel.yxcz.widget.pullview;

public interface PanelStateListener {


    void onOpened();

    void onClosed();

}
