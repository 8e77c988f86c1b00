/*
 * The settings screen. In onCreate it fills two remark checkboxes from preferences, shows the
 * current version and marks whether an update is available. It has button handlers for clearing
 * the cache, logging out and checking the version. onStop sends a broadcast only when the
 * fast-charge remark setting has changed since the screen was created.
 */
package com.elnerel.yxcz.act.setting;

import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnerel.yxcz.R;
import com.elnerel.yxcz.TestActivity;
import com.elnerel.yxcz.WelcomeActivity;
import com.elnerel.yxcz.act.main.MainActivity;
import com.elnerel.yxcz.commons.CoreActivity;
import com.elnerel.yxcz.commons.DialogBuilder;
import com.elnerel.yxcz.commons.MyApplication;
import com.elnerel.yxcz.util.DeviceInfo;
import com.elnerel.yxcz.util.Prefs;

public class SettingActivity extends CoreActivity {
  /**
   * The CHARGE_REMARK value read in onCreate. onStop compares it with the checkbox to decide
   * whether MainActivity needs to be told.
   */
  private boolean       chargeRemarkChecked;
  private CheckBox      fastChargeRemarkBox;
  private CheckBox      favorableRemarkBox;
  private TextView      currentVersionView;
  private TextView      versionHintView;
  private ImageView     versionHintIcon;

  @Override
  protected final void initViews() {}

  /**
   * Shows a confirm dialog. Both buttons only dismiss it.
   */
  public void onClearCache(View view) {
    OnClickListener confirmClick = new ConfirmClickListener(this);
    OnClickListener cancelClick = new CancelClickListener(this);

    DialogBuilder builder = new DialogBuilder(this);
    builder.setDefaultTitle();
    builder.setMessage("确认清楚所有记录么?");
    builder.setPositiveButton(confirmClick);
    builder.setNegativeButton(R.string.cancel, cancelClick);
    builder.create().show();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_setting);
    setTitleText("功能设置");

    fastChargeRemarkBox = (CheckBox) findViewById(R.id.fast_charge_remark_cb);
    favorableRemarkBox = (CheckBox) findViewById(R.id.favorable_remark_cb);

    currentVersionView = (TextView) findViewById(R.id.setting_cur_version_tv);
    versionHintView = (TextView) findViewById(R.id.setting_version_hint_tv);
    versionHintIcon = (ImageView) findViewById(R.id.setting_version_iv);

    String versionFormat = getResources().getString(R.string.current_version);
    String versionName = DeviceInfo.getVersionName();
    // current_version is a format string. Its placeholder gets the version name from DeviceInfo.
    versionName = String.format(versionFormat, versionName);
    currentVersionView.setText(versionName);

    // Both remark settings are on by default when the preference has never been saved.
    chargeRemarkChecked = Prefs.getBoolean("CHARGE_REMARK", true);
    fastChargeRemarkBox.setChecked(chargeRemarkChecked);

    boolean favorableChecked = Prefs.getBoolean("FAVORABLE_REMARK", true);
    favorableRemarkBox.setChecked(favorableChecked);

    MyApplication application = (MyApplication) getApplication();

    // Whether an update exists comes from the cached flag in MyApplication, not a new check. A
    // live check happens only in onUpdateVersion.
    if (application.isUpdateAvailable()) {
      versionHintIcon.setVisibility(View.VISIBLE);
      versionHintView.setText("有新版本立即更新");
    }
    else {
      versionHintIcon.setVisibility(View.INVISIBLE);
      versionHintView.setText("当前已是最新版本");
    }

    // The listeners are added after setChecked, so loading the stored values does not write them
    // back to preferences.
    fastChargeRemarkBox.setOnCheckedChangeListener(new ChargeRemarkListener(this));
    favorableRemarkBox.setOnCheckedChangeListener(new FavorableRemarkListener(this));
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Adds a single "test" entry. onOptionsItemSelected opens TestActivity for any item chosen.
    menu.add("test");
    return super.onCreateOptionsMenu(menu);
  }

  /**
   * Logs out in steps. It broadcasts LOGOUT_ACTION, asks for auth again on the next start, clears
   * the app data cache, then starts WelcomeActivity and finishes this screen.
   */
  public void onLogout(View view) {
    Intent it = new Intent(MainActivity.LOGOUT_ACTION);
    sendBroadcast(it);

    Prefs.putBoolean("NEED_WOA_AUTH", true);
    ((MyApplication) getApplication()).getDataCache().clear();
    Intent backIntent = new Intent(this, WelcomeActivity.class);
    // NEW_TASK starts the welcome screen in a new task, and this activity finishes right after.
    backIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    startActivity(backIntent);
    finish();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    Intent intent = new Intent(this, TestActivity.class);
    startActivity(intent);
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onStop() {
    // REMARK_ACTION is broadcast only if the box differs from its state at create time. Turning it
    // off and back on sends nothing.
    if (chargeRemarkChecked != fastChargeRemarkBox.isChecked()) {
      Intent it = new Intent(MainActivity.REMARK_ACTION);
      it.putExtra("show", fastChargeRemarkBox.isChecked());
      sendBroadcast(it);
    }
    super.onStop();
  }

  /**
   * The tapped view is passed in so the task can disable it while the check runs.
   */
  public void onUpdateVersion(View view) {
    new SettingVersionCheckTask(this, this, view).execute();
  }
}
