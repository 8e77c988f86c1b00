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
	private int lastProgress;
	final AppUpdateService service;
	ApkDownloadTask(AppUpdateService paramAppUpdateService){
		this.service = paramAppUpdateService;
	}
	
	private Uri downloadApk(String paramString){
		Uri localUri = Uri.EMPTY;
		try{
			URLConnection localURLConnection = new URL(paramString).openConnection();
			if(localURLConnection != null){
				int total = localURLConnection.getContentLength();
				byte[] arrayOfByte=  new byte[1024];
				int downloadCount = 0;
				InputStream localInputStream = localURLConnection.getInputStream();
				File localFile1 = new File(service.getCacheDir(),"chongzhibao.apk");
				Logger.d("AppUpdateService", "downloadkfapkdir" + localFile1.getAbsolutePath());
				if(localFile1.exists()){
					localFile1.delete();
				}
				if(!localFile1.exists()){
					localFile1.createNewFile();
				}
                File localFile = localFile1;
                Runtime.getRuntime().exec("chmod 644 " + localFile.getAbsolutePath());
                FileOutputStream localFileOutputStream = new FileOutputStream(localFile);
                int i = 0;
                try{
                	while(true){
                		 i = localInputStream.read(arrayOfByte, 0, arrayOfByte.length);
                         if (i <= 0){
                             break;
                         }
                         // download cancelled
                         if(isCancelled()){
                        	 return Uri.EMPTY;
                         }
                         localFileOutputStream.write(arrayOfByte, 0, i);
                         downloadCount += i;
                         if (total > 0)
                             publishProgress(new Integer[] { (int)(100.0F * downloadCount / total) });
                	}
                	localFileOutputStream.flush();	
                } finally {
                	localInputStream.close();
                    localFileOutputStream.close();
                }
                localUri = Uri.fromFile(localFile);
			}
		}catch (IOException e) {
			Logger.d("AppUpdateService", "downloading latest apk" + e.getMessage() + "-->" + paramString);
		}
		return localUri;
	}
	
	public final boolean isRunning(){
		return getStatus() == AsyncTask.Status.RUNNING;
	}

	protected final Uri doInBackground(String[] paramArrayOfString){
		String downloadUrl = paramArrayOfString[0];
        return downloadApk(downloadUrl);
	}
	
	protected final void onPostExecute(Uri paramUri){
		if (this.service.hasVersion && paramUri != Uri.EMPTY)
            Toast.makeText(this.service, "下载完成,正在安装...", 1).show();
        if (paramUri != Uri.EMPTY)
        {
          this.service.cancelNotification();
          this.service.installApk(paramUri);
        }
        this.service.stopSelf();
	}
	
	protected final void onPreExecute(){
		if (this.service.hasVersion)
			Toast.makeText(this.service, "正在下载,请稍后...", 1).show();
	}

	protected final void onProgressUpdate(Integer[] paramArrayOfInteger){
		int progress = paramArrayOfInteger[0];
        if (progress > lastProgress)
        {
          this.lastProgress = progress;
          this.service.showNotification("正在下载,已下载" + progress + "%");
        }
	}
}
