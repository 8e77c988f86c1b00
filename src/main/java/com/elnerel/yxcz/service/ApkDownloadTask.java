/*
 * Downloads an APK from a URL on a background thread into the service's cache directory, then
 * hands the file Uri back to AppUpdateService for installation. doInBackground delegates to
 * downloadApk, which copies the response in 1 KB chunks and publishes percentage progress.
 * onProgressUpdate turns rising percentages into notifications, and onPostExecute installs only
 * when a non-empty Uri came back. An IOException or cancellation yields Uri.EMPTY, and
 * onPostExecute stops the service whatever the result.
 */
package com.elnerel.yxcz.service;

import android.net.Uri;
import android.os.AsyncTask;
import android.widget.Toast;

import com.elnerel.yxcz.util.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

final class ApkDownloadTask extends AsyncTask<String, Integer, Uri>{
	/**
	 * Highest percentage already shown, so the notification is refreshed only when progress rises.
	 */
	private int lastProgress;
	final AppUpdateService service;
	ApkDownloadTask(AppUpdateService service){
		this.service = service;
	}
	
	private Uri downloadApk(String url){
		Uri uri = Uri.EMPTY;
		try{
			URLConnection connection = new URL(url).openConnection();
			if(connection != null){
				// Is -1 when the server gives no length, in which case no progress is published.
				int total = connection.getContentLength();
				byte[] buffer=  new byte[1024];
				int downloadCount = 0;
				InputStream input = connection.getInputStream();
				File apkFile = new File(service.getCacheDir(),"chongzhibao.apk");
				Logger.d("AppUpdateService", "downloadkfapkdir" + apkFile.getAbsolutePath());
				// A leftover copy from an earlier download is removed and an empty file created
				// before writing.
				if(apkFile.exists()){
					apkFile.delete();
				}
				if(!apkFile.exists()){
					apkFile.createNewFile();
				}
                // chmod 644 makes the file readable by other processes even though it sits in the
                // app's cache directory.
                Runtime.getRuntime().exec("chmod 644 " + apkFile.getAbsolutePath());
                FileOutputStream output = new FileOutputStream(apkFile);
                int i = 0;
                try{
                	while(true){
                		 i = input.read(buffer, 0, buffer.length);
                         // read returns -1 at end of stream, which ends the copy.
                         if (i <= 0){
                             break;
                         }
                         // download cancelled
                         if(isCancelled()){
                        	 // Returning here still runs the finally block, so both streams are
                        	 // closed on cancellation.
                        	 return Uri.EMPTY;
                         }
                         output.write(buffer, 0, i);
                         downloadCount += i;
                         if (total > 0)
                             publishProgress(new Integer[] { (int)(100.0F * downloadCount / total) });
                	}
                	output.flush();	
                } finally {
                	input.close();
                    output.close();
                }
                // Only reached after a complete copy; otherwise uri stays Uri.EMPTY.
                uri = Uri.fromFile(apkFile);
			}
		}catch (IOException e) {
			Logger.d("AppUpdateService", "downloading latest apk" + e.getMessage() + "-->" + url);
		}
		return uri;
	}
	
	public final boolean isRunning(){
		return getStatus() == AsyncTask.Status.RUNNING;
	}

	protected final Uri doInBackground(String[] urls){
		String downloadUrl = urls[0];
        return downloadApk(downloadUrl);
	}
	
	protected final void onPostExecute(Uri uri){
		// Compared by reference, which works because every failure path returns the Uri.EMPTY
		// constant itself.
		if (this.service.hasVersion && uri != Uri.EMPTY)
            Toast.makeText(this.service, "下载完成,正在安装...", Toast.LENGTH_LONG).show();
        if (uri != Uri.EMPTY)
        {
          this.service.cancelNotification();
          this.service.installApk(uri);
        }
        this.service.stopSelf();
	}
	
	protected final void onPreExecute(){
		if (this.service.hasVersion)
			Toast.makeText(this.service, "正在下载,请稍后...", Toast.LENGTH_LONG).show();
	}

	protected final void onProgressUpdate(Integer[] values){
		int progress = values[0];
        // E.g. repeated 25s after a 25 produce no new notification.
        if (progress > lastProgress)
        {
          this.lastProgress = progress;
          this.service.showNotification("正在下载,已下载" + progress + "%");
        }
	}
}
