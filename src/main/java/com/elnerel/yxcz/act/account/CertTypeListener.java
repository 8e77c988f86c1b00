/*
 * Maps the checked radio button of the certificate-type group to the code ActivateWalletActivity
 * sends: left gives 1, center gives 3, right gives 5.
 */
package com.elnerel.yxcz.act.account;

import android.widget.RadioGroup;

import com.elnerel.yxcz.R;
import com.elnerel.yxcz.util.DebugAssert;

final class CertTypeListener implements RadioGroup.OnCheckedChangeListener {
    final ActivateWalletActivity activity;

    CertTypeListener(ActivateWalletActivity activateWalletActivity) {
        activity = activateWalletActivity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.left) {
            activity.certType = 1;
        } else if (checkedId == R.id.center) {
            activity.certType = 3;
        } else if (checkedId == R.id.right) {
            activity.certType = 5;
        } else {
            // An unknown id leaves certType unchanged and only raises a debug assertion.
            DebugAssert.fail(activity.className + " onCheckedChanged can't to be here!");
        }
    }
}
