/*
 * Loads config.properties from the app's assets into a lazily created singleton and exposes its
 * debug flag and three URLs. Keys missing from the file give null URLs, and DEBUG counts as true
 * only when its text is true in any letter case.
 */
package com.elnerel.yxcz.util;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public final class AppConfig {
    private static AppConfig instance;
    private boolean debug;
    private String apkInfoUrl;
    private String hostUrl;
    private String recAppUrl;

    private AppConfig(InputStream stream) {
        Properties properties = new Properties();
        try {
            properties.load(stream);
        } catch (IOException e) {
            throw new RuntimeException("加载配置文件失败");
        }
        this.debug = Boolean.valueOf(properties.getProperty("DEBUG"));
        this.apkInfoUrl = properties.getProperty("URL_APKINFO");
        this.hostUrl = properties.getProperty("URL_HOST");
        this.recAppUrl = properties.getProperty("URL_RECAPP");
    }

    /**
     * Synchronized so that concurrent first calls load the file only once. If opening the asset
     * throws, null is returned and the next call tries again; a load failure inside the
     * constructor throws RuntimeException instead.
     */
    public static synchronized AppConfig getInstance(Context context) {
        if (instance == null) {
            InputStream stream = null;
            try {
                stream = context.getAssets().open("config.properties");
                instance = new AppConfig(stream);
            } catch (IOException e) {
                Log.w("", e);
            } finally {
                // When open failed, stream is still null, and the exception that close then raises
                // is swallowed here as well.
                try {
                    stream.close();
                } catch (Exception e) {
                }
            }
        }
        return instance;
    }

    public final String getHostUrl() {
        return this.hostUrl;
    }

    public final boolean isDebug() {
        return this.debug;
    }

    public final String getRecAppUrl() {
        return this.recAppUrl;
    }

    public final String getApkInfoUrl() {
        return this.apkInfoUrl;
    }
}
