/*
 * Runs a version check from the settings screen. onPreExecute disables the tapped button and shows
 * a loading dialog. onPostExecute re-enables the button, closes the dialog, and either reports
 * failure, says the app is current, or opens AppUpdateActivity with the new Version and from=true.
 */
package com.elnerel.yxcz.act.setting;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.elnerel.yxcz.model.Version;
import com.elnerel.yxcz.update.VersionCheckTask;

final class SettingVersionCheckTask extends VersionCheckTask {
  final SettingActivity settingActivity;
  final View            view;

  SettingVersionCheckTask(SettingActivity settingActivity, Context context, View view) {
    super(context);
    this.settingActivity = settingActivity;
    this.view = view;
  }

  @Override
  protected final void onPostExecute(Version version) {
    // The button is re-enabled and the dialog closed before any branch is taken, so every outcome
    // restores the UI.
    view.setEnabled(true);
    settingActivity.dismissLoadingDialog();

    // The check gives null when the version file could not be fetched or read.
    if (version == null) {
      settingActivity.showShortMessage("检测新版本失败,请稍后再试。");
    }
    else if (version.isNeedUpdate()) {
      Intent intent = new Intent(settingActivity, AppUpdateActivity.class);
      intent.putExtra("from", true);
      intent.putExtra("version", version);
      settingActivity.startActivity(intent);
    }
    else {
      settingActivity.showShortMessage("当前版本已经是最新版本。");
    }
  }

  @Override
  protected final void onPreExecute() {
    view.setEnabled(false);
    settingActivity.showLoadingDialogWithText("正在检测,请稍后....");
  }
}
