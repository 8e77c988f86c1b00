/*
 * Negative-button handler for the SettingActivity dialog. It only dismisses the dialog and never
 * reads the stored activity.
 */
package com.elnerel.yxcz.act.setting;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
  final SettingActivity activity;

  CancelClickListener(SettingActivity settingActivity) {
    this.activity = settingActivity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
