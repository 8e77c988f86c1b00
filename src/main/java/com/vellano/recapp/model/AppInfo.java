/*
 * Holds the details of one listed app, filled field by field through setters and read back through
 * getters.
 */
package com.vellano.recapp.model;

import java.util.ArrayList;

public final class AppInfo {
	private int appId;
	private String name;
	private String iconUrl;
	private String packageName;
	private int fileSize;
	private String versionCode;
	private String downloadUrl;
	/**
	 * Has a setter but no getter, so this class stores the value without handing it back.
	 */
	private String description;
	/**
	 * Starts empty, never null. getScreenshots returns this same list, so callers add URLs to it
	 * directly and see each other's changes.
	 */
	private ArrayList<String> screenshots = new ArrayList<String>();
	//0 none, 1 downloaded, 2 installed
	private int installStatus;

	public int getAppId() {
		return appId;
	}

	public void setAppId(int appId) {
		this.appId = appId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public int getFileSize() {
		return fileSize;
	}

	public void setFileSize(int fileSize) {
		this.fileSize = fileSize;
	}

	public String getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(String versionCode) {
		this.versionCode = versionCode;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public ArrayList<String> getScreenshots() {
		return screenshots;
	}

	/**
	 * Nothing here checks that the value is one of the three codes noted on the field.
	 */
	public int getInstallStatus() {
		return installStatus;
	}

	public void setInstallStatus(int installStatus) {
		this.installStatus = installStatus;
	}
}
