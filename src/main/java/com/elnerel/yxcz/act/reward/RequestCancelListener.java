/*
 * When the loading dialog is cancelled, closes it and cancels the claim task, passing true so a
 * running background call may be interrupted.
 */
package com.elnerel.yxcz.act.reward;

import android.content.DialogInterface;

final class RequestCancelListener implements DialogInterface.OnCancelListener {

    final RecordRequestTask task;

    RequestCancelListener(RecordRequestTask task) {
        this.task = task;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        dialog.dismiss();
        task.cancel(true);
    }

}
