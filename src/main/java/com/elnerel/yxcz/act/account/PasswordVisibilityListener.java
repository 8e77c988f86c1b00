/*
 * Switches the payment-password field between masked and visible text as the show-password
 * checkbox changes.
 */
package com.elnerel.yxcz.act.account;

import android.text.InputType;
import android.widget.CompoundButton;

final class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {
    final ActivateWalletActivity activity;

    PasswordVisibilityListener(ActivateWalletActivity activateWalletActivity) {
        activity = activateWalletActivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            activity.passwordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
        } else {
            activity.passwordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        }
        // Changing the input type resets the cursor, so it is moved to the end of the trimmed
        // text; if the text has trailing spaces, the cursor lands before them.
        activity.passwordEdit.setSelection(activity.passwordEdit.getText().toString().trim().length());
    }
}
