package com.elnerel.yxcz.act.account;

import com.elnerel.yxcz.commons.BaseUiAsyncTask;
import com.elnerel.yxcz.util.Logger;

/**
 * Activation request task; its failure text takes the same path as a result.
 */
final class ActivateTask extends BaseUiAsyncTask {
    final ActivateWalletActivity activity;

    ActivateTask(ActivateWalletActivity activateWalletActivity) {
        super(activateWalletActivity);
        activity = activateWalletActivity;
    }

    @Override
    public final void onPostSuccess(String text) {
        Logger.log(activity.className, "executeActivateWalletTask text:" + text);
        // The result is parsed as JSON; non-JSON text ends in the parse-error toast.
        activity.handleActivateResult(text);
    }
}
