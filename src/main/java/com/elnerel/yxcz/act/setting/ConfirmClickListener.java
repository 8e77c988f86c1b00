/*
 * Positive-button handler for the clear-cache dialog in SettingActivity. onClick only dismisses
 * the dialog and does not use the activity.
 */
package com.elnerel.yxcz.act.setting;

import android.content.DialogInterface;

final class ConfirmClickListener implements DialogInterface.OnClickListener {
  final SettingActivity activity;

  ConfirmClickListener(SettingActivity settingActivity) {
    this.activity = settingActivity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
