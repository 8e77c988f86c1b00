/*
 * Shows a dialog-style screen for a new app version, taken from the intent's "version" extra, with
 * numbered release notes, and lets the user start or cancel the update. When the "from" extra is
 * false, the screen binds to AppUpdateService in onStart and unbinds in onStop. In that case
 * cancel or back stops the service. When it is true, the screen never binds and only starts the
 * service with the version.
 */
package com.elnerel.yxcz.act.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.elnerel.yxcz.R;
import com.elnerel.yxcz.model.Version;
import com.elnerel.yxcz.service.AppUpdateService;
import com.elnerel.yxcz.util.Logger;
import com.elnerel.yxcz.util.StringUtil;

public class AppUpdateActivity extends Activity {

    private Version version;
    private TextView titleView;
    private TextView infoView;
    /**
     * Nothing in this class assigns this field, so it may still be null when a button or key is
     * handled; every use checks for null first.
     */
    AppUpdateService updateService;
    private boolean fromUpdateFlag;
    /**
     * Set from the "from" extra; it decides whether this screen binds to the service and whether
     * it may stop it.
     */
    private boolean fromService;
    private AppUpdateConnection serviceConnection;

    private final String tag = "AppUpdateActivity";

    /**
     * Each piece that StringUtil.split returns for the separator "-||-" gets a 1-based number and
     * a dot, with pieces joined by newlines; pieces "a" and "b" give "1.a\n2.b".
     */
    private static String formatNotes(String notes) {
        StringBuilder sb = new StringBuilder();
        String[] contents = StringUtil.split(notes, "-||-");
        for (int i = 0; i < contents.length; i++) {
            if (i != 0)
                sb.append("\n");
            sb.append((i + 1) + ".");
            sb.append(contents[i]);
        }
        return sb.toString();
    }

    /**
     * When not launched from the service, this stops the bound service, if connected, before
     * closing.
     */
    public void cancleupdate(View v) {
        if (!fromService && updateService != null)
            updateService.stopSelf();
        finish();
    }

    @Override
    public void onBackPressed() {
        Logger.log(tag, " onBackPressed--");
        if (!fromUpdateFlag) {
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 隐藏掉标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_version_upgrade);
        Intent intent = getIntent();
        // A missing "from" extra counts as false, so the screen binds to the service.
        fromService = intent.getBooleanExtra("from", false);
        version = (Version) intent.getSerializableExtra("version");
        titleView = (TextView) findViewById(R.id.app_update_title);
        infoView = (TextView) findViewById(R.id.app_update_info);
        titleView.setText(version.getName() + "版本发布");
        infoView.setText(formatNotes(version.getInfo()));
        // Created here so that onStart, which runs after onCreate, has a connection to bind with.
        serviceConnection = new AppUpdateConnection(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Logger.log(tag, " onKeyDown--");
        // Only a back key press going down counts, and only when not launched from the service;
        // the key is then still passed to super for normal back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && !fromService) {
            if (updateService != null)
                updateService.stopSelf();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStart() {
        if (!fromService) {
            Intent intent = new Intent(this, AppUpdateService.class);
            // BIND_AUTO_CREATE creates the service if it is not already running.
            bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        }
        super.onStart();
    }

    @Override
    protected void onStop() {
        // Uses the same condition as onStart, so unbindService is called only when a bind was
        // made.
        if (!fromService)
            unbindService(serviceConnection);
        super.onStop();
    }

    public void startupdate(View v) {
        // When launched from the service, or while the bound service is not connected, the update
        // is requested through startService with the version; otherwise the bound service runs it
        // directly.
        if (fromService || updateService == null) {
            Intent intent = new Intent(this, AppUpdateService.class);
            intent.putExtra("version", version);
            startService(intent);
        }
        else {
            updateService.doAppUpdate();
        }
        finish();
    }

}
