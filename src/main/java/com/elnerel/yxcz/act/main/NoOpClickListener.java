/*
 * Click handler that consumes clicks and does nothing; the stored activity reference is never
 * read.
 */
package com.elnerel.yxcz.act.main;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {
    final MainActivity activity;

    NoOpClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
    }
}
