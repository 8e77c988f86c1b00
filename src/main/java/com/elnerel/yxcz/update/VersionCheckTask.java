/*
 * Background task that downloads a JSON version description from the configured APK info URL and
 * turns it into a Version with update flags. The constructor captures the installed version code
 * and the URL on the calling thread. doInBackground then calls loadVersionInfo, which calls
 * fetchVersionInfo off the main thread. Any exception during the download or parse makes the
 * result null.
 */
package com.elnerel.yxcz.update;

import android.content.Context;
import android.os.AsyncTask;

import com.elnerel.yxcz.commons.MyApplication;
import com.elnerel.yxcz.model.Version;
import com.elnerel.yxcz.util.DeviceInfo;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.net.URLConnection;

import org.apache.http.util.ByteArrayBuffer;
import org.json.JSONObject;

@SuppressWarnings("unused")
public class VersionCheckTask extends AsyncTask<Void, Void, Version> {

	private WeakReference<Context> contextRef;

	private String url;

	private int currentVersionCode;

	public VersionCheckTask(Context context) {
		this.contextRef = new WeakReference<Context>(context);
		this.currentVersionCode = DeviceInfo.getVersionCode();
		this.url = ((MyApplication) context.getApplicationContext()).getConfig().getApkInfoUrl();
	}

	protected Version loadVersionInfo(Void... params) {
		return fetchVersionInfo();
	}

	private Version fetchVersionInfo() {
		Version version = null;
		try {
			URL updateURL = new URL(this.url);

			URLConnection conn = updateURL.openConnection();
			InputStream is = conn.getInputStream();

			BufferedInputStream bis = new BufferedInputStream(is);

			// Reads one byte at a time into a buffer that starts at 50 bytes and grows as needed,
			// then decodes all the bytes as UTF-8.
			ByteArrayBuffer baf = new ByteArrayBuffer(50);
			int current = 0;
			while ((current = bis.read()) != -1) {
				baf.append((byte) current);
			}
			bis.close();

			byte[] data = baf.toByteArray();
			String infoString = new String(data, "UTF-8");
			version = new Version();
			JSONObject json = new JSONObject(infoString);
			version.setCode(Integer.parseInt(json.getString("version-code")));
			version.setName(json.getString("version-name"));
			version.setInfo(json.getString("version-info"));
			version.setUrl(json.getString("url-release"));

			// The four fields above and this one must all be present and both codes must parse as
			// integers, or the catch below returns null.
			int supportVersionCode = Integer.parseInt(json.getString("allow-version-code"));
			// Example: installed 5, version-code 7 and allow-version-code 6 gives need and force
			// update; installed 6 gives need without force; installed 7 or more gives neither.
			if (currentVersionCode < version.getCode()) {
				version.setNeedUpdate(true);
				if (currentVersionCode < supportVersionCode) {
					// 强制更新
					version.setForceUpdate(true);
				} else {
					version.setForceUpdate(false);
				}
			} else {
				version.setNeedUpdate(false);
				version.setForceUpdate(false);
			}
		} catch (Exception e) {
			e.printStackTrace();
			version = null;
		}

		return version;

	}

	@Override
	protected Version doInBackground(Void... params) {
		return loadVersionInfo(params);
	}

}
