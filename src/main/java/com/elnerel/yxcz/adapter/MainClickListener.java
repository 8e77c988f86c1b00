/*
 * Passes a tap on a grid cell to the main activity along with the flat item index that MainAdapter
 * stored in the cell's tag, so the adapter's context must be a MainActivity.
 */
package com.elnerel.yxcz.adapter;

import android.view.View;

import com.elnerel.yxcz.act.main.MainActivity;
import com.elnerel.yxcz.util.Logger;

final class MainClickListener implements View.OnClickListener {

    final MainAdapter adapter;
    MainClickListener(MainAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        int position = (Integer) v.getTag();
        Logger.log("MainAdapter", "onClick " + position);
        ((MainActivity) adapter.context).onGameItemClick(position);
    }
}
