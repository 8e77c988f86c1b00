/*
 * Uploads saved log files while the device is on Wi-Fi, on the IntentService worker thread.
 * onHandleIntent lists the names LoggerFileFilter accepts in the storage directory and turns each
 * into a full path under cacheDir. For at most the first three, readFileContent reads the whole
 * file and sendErrorReport posts it. A file is deleted only when the server answers with the OK
 * status and a true result, so a failed upload stays for a later run.
 */
package com.elnerel.yxcz.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;

import com.elnerel.yxcz.api.ApiUrls;
import com.elnerel.yxcz.commons.MyApplication;
import com.elnerel.yxcz.http.RequestProxy;
import com.elnerel.yxcz.util.DeviceInfo;
import com.elnerel.yxcz.util.Logger;
import com.elnerel.yxcz.util.ResultCode;
import com.elnerel.yxcz.util.StorageUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ClassName:LoggerService
 */
public class LoggerService extends IntentService {

    private String cacheDir;

    public LoggerService() {
        super("LoggerService");
    }

    public LoggerService(String name) {
        super("LoggerService");
    }

    private boolean sendErrorReport(String msg) {
        Logger.log("LoggerService", "sendErrorReport--msg:" + msg);
        Bundle params = new Bundle();
        // module and errorCode are -1 on every upload; only the device info and the log text
        // change.
        params.putString("device", DeviceInfo.getDeviceInfo());
        params.putString("module", "-1");
        params.putString("errorCode", "-1");
        params.putString("ext", "android");
        params.putString("logs", msg);
        RequestProxy proxy = new RequestProxy();
        JSONObject result = proxy.requestJson(ApiUrls.saveClientLogUrl, params, MyApplication.buildRequestParams());
        boolean rs = false;
        // rs stays false unless status equals ResultCode.HTTP_OK and result is true. A missing key
        // throws JSONException, which is logged and also leaves false.
        try {
            if (result.getInt("status") == ResultCode.HTTP_OK)
                rs = result.getBoolean("result");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Logger.log("LoggerService", "sendErrorReport "+ result.toString());
        return rs;
    }

    private static String readFileContent(String loggerFile) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            // Copies in 256-byte chunks into memory, so the whole file becomes one string decoded
            // with the platform default charset. Any error, such as a missing file, returns null,
            // and the caller skips the file as if it were empty.
            InputStream in = new FileInputStream(loggerFile);
            byte[] buffer = new byte[256];
            int length = -1;
            while ((length = in.read(buffer)) != -1) {
                out.write(buffer, 0, length);
            }
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return out.toString();
    }

    /*
     * (non-Javadoc)
     * @see android.app.Service#onCreate()
     */
    @Override
    public void onCreate() {
        super.onCreate();
        Logger.log("LoggerService", "onCreate-------");
        cacheDir = StorageUtil.getStorageDir(this);
    }

    /*
     * (non-Javadoc)
     * @see android.app.Service#onDestroy()
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.log("LoggerService", "onDestroy-------");
    }

    @Override
    protected void onHandleIntent(Intent workIntent) {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // Only an active network of Wi-Fi type counts; with no connection getActiveNetworkInfo
        // returns null and nothing is sent.
        boolean isWifiOn = activeNetwork != null && activeNetwork.getType() == ConnectivityManager.TYPE_WIFI;

        if (isWifiOn) {
            Logger.log("LoggerService", "sendPreviousReportsToServer--");
            File file = new File(StorageUtil.getStorageDir(this));
            // 过滤出要上传的日志文件
            String[] logFiles = file.list(new LoggerFileFilter(this));
            // Names are rewritten in place to full paths so that both readFileContent and the
            // later delete can open them.
            for (int i = 0; logFiles != null && i < logFiles.length; i++) {
                logFiles[i] = cacheDir + File.separator + logFiles[i];
            }
            
            if (logFiles != null) {
            	int filecount = logFiles.length;
                // Each run sends at most three files, in the order File.list returns them, which
                // is not sorted; the rest wait for a later start.
                for (int i = 0; i < filecount && i < 3; i++) {
                    String loggerFile = logFiles[i];
                    Logger.log("LoggerService", "sendPreviousReportsToServer-file:" + loggerFile);
                    String logs = readFileContent(loggerFile);
                    if (!TextUtils.isEmpty(logs)) {
                        if (sendErrorReport(logs)) {
                            File deleteFile = new File(loggerFile);
                            if (deleteFile.exists()) {
                                deleteFile.delete();
                            }
                        }
                    }
                }
            }
        }
    }

}
