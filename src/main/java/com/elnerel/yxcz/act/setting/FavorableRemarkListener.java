/*
 * Writes the favorable remark checkbox state to the FAVORABLE_REMARK preference on every change.
 * SettingActivity reads that key in onCreate, with true as the default.
 */
package com.elnerel.yxcz.act.setting;

import android.widget.CompoundButton;

import com.elnerel.yxcz.util.Prefs;

final class FavorableRemarkListener implements CompoundButton.OnCheckedChangeListener {
  final SettingActivity activity;

  FavorableRemarkListener(SettingActivity settingActivity) {
    this.activity = settingActivity;
  }

  @Override
  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    Prefs.putBoolean("FAVORABLE_REMARK", isChecked);
  }
}
