/*
 * Turns JSON response text into AppInfo objects: a list of recommended apps capped at twenty, or
 * one app's details with its screenshot URLs. Both methods catch JSONException, print the stack
 * trace and return whatever they built up to the failing key. parseAppDetail also records in the
 * shared static detailLoaded whether every field was read. A caller must read that flag before the
 * next detail parse, because each call resets it.
 */
package com.vellano.recapp.net;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.vellano.recapp.model.AppInfo;

public final class AppListParser {
	//whether the last detail answer could be read
	public static boolean detailLoaded;

	public static ArrayList parseAppList(String response) {
		ArrayList recAppList = new ArrayList();
		try {
			JSONObject jsonResp = new JSONObject(response);
			JSONArray jsonList = jsonResp.getJSONArray("AppList");
			int totalNum = jsonList.length();
			// Only the first twenty entries are read; an array of 35 yields a list of 20.
			if (totalNum>20)totalNum=20;
			for (int i=0;i<totalNum;i++) {
				AppInfo newApp = new AppInfo();
				JSONObject jo = jsonList.getJSONObject(i);
				newApp.setAppId(jo.getInt("AppSoftId"));
				newApp.setName(jo.getString("AppName"));
				newApp.setIconUrl(jo.getString("AppIconUrl"));
				newApp.setPackageName(jo.getString("Identifier"));
				newApp.setFileSize(jo.getInt("FileSize"));
				newApp.setVersionCode(jo.getString("VersionCode"));	
				
				// A missing or mistyped key in entry i throws and ends the loop, so the list keeps
				// only entries 0 to i-1.
				recAppList.add(newApp);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}	
		return recAppList;
	}
	
	public static AppInfo parseAppDetail(String response) {
		AppInfo appDetailInfo = new AppInfo();
		// Cleared before parsing, so any JSONException below leaves it false.
		detailLoaded = false;
		try {
			JSONObject jsonResp = new JSONObject(response);
			appDetailInfo.setName(jsonResp.getString("AppName"));
			appDetailInfo.setDownloadUrl(jsonResp.getString("DownloadUrl"));
			appDetailInfo.setPackageName(jsonResp.getString("Identifier"));
			appDetailInfo.setIconUrl(jsonResp.getString("AppIconUrl"));
			// The detail answer carries the size under "AppFileSize", while list entries use
			// "FileSize".
			appDetailInfo.setFileSize(jsonResp.getInt("AppFileSize"));
			appDetailInfo.setDescription(jsonResp.getString("AppDescription"));
			appDetailInfo.setAppId(jsonResp.getInt("AppSoftId"));
			appDetailInfo.setVersionCode(jsonResp.getString("VersionCode"));
			
			JSONArray screenshots = jsonResp.getJSONArray("SoftImages");
			int screenshotslen = screenshots.length();
			for (int i=0;i<screenshotslen;i++) {
				appDetailInfo.getScreenshots().add(screenshots.getString(i));
			}
			// Reached only after every field and every screenshot was read; on failure the partly
			// filled AppInfo is still returned, with the flag false.
			detailLoaded = true;
		} catch (JSONException e) {
			e.printStackTrace();
		}	
		
		return appDetailInfo;
	}
	
}
