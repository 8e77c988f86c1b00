/*
 * Deletes expired files from the app's storage directory on the IntentService worker thread.
 * onHandleIntent lists the names that ClearFileFilter accepts. filterOldFiles keeps those whose
 * text before the first dot is a number below DateUtil's month-ago time. Each kept file is deleted
 * under cachePath, which onCreate fills.
 */
package com.elnerel.yxcz.service;

import android.app.IntentService;
import android.content.Intent;

import com.elnerel.yxcz.util.DateUtil;
import com.elnerel.yxcz.util.Logger;
import com.elnerel.yxcz.util.StorageUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * ClassName:ClearService  
 * Function: IntentService清理过期的日志文件
 */
public class ClearService extends IntentService {
	private String cachePath;
	public ClearService() {
        super("ClearService");
	}
	public ClearService(String cachePath) {
		super("ClearService");
	}
	@Override
    public void onCreate() {
        super.onCreate();
        Logger.log("ClearService", "onCreate-------");
        cachePath = StorageUtil.getStorageDir(this);
    }

	@Override
	protected void onHandleIntent(Intent workIntent) {
        File file = new File(StorageUtil.getStorageDir(this));
        List<String> oldFiles = filterOldFiles(file.list(new ClearFileFilter(this)));
        if (oldFiles != null && oldFiles.size() > 0) {
        	for (String fileName : oldFiles) {
        		File oldFile = new File(cachePath + File.separator + fileName);
        		oldFile.delete();
			}
        }
	}
	
    /**
     * 过滤出需要删除的过期文件
     */
    private static List filterOldFiles(String[] allFiles) {
    	List<String> list = null;
        if (allFiles != null) {
        	long monthAgo = DateUtil.getMonthAgoTime(System.currentTimeMillis());
            list = new ArrayList<String>();
        	for (String fileName : allFiles) {
        		// 文件名中的日期早于期限的日志文件需要删除
        		String stamp = fileName.subSequence(0, fileName.indexOf(".")).toString();
        		if (Long.parseLong(stamp) < monthAgo) {
        			list.add(fileName);
        		}
			}
        } 
        // Null only when the directory could not be listed; the caller checks for it.
        return list;
    }
}
