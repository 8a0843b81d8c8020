/*
 * Serializable holder for one app's network traffic record: its icon, label, package name, uid,
 * upload and download totals with their diff values, and whether it is a user app. It has only
 * plain getters and setters, with no validation, so every field keeps whatever the caller last
 * set, and numbers default to zero and references to null until set.
 */
package com.nortator.tvos.appstore.appmodule.networkmonitor.model;

import android.graphics.drawable.Drawable;

import java.io.Serializable;

public class AppNetworkInfo implements Serializable {
	private Drawable appIcon;
	private String appName;
	/**
	 * Download total, stored exactly as given; the class does no conversion of units.
	 */
	private long download;
	/**
	 * Stored as given and never computed here; the caller is responsible for filling it from
	 * successive totals.
	 */
	private long downloadDiff;
	private String packageName;
	private int uid;
	private long upload;
	private long uploadDiff;
	private boolean isUserApp;
	public Drawable getAppIcon() {
		return appIcon;
	}
	public String getAppName() {
		return appName;
	}

	public long getDownload() {
		return this.download;
	}

	public long getDownloadDiff() {
		return downloadDiff;
	}

	public String getPackageName() {
		return packageName;
	}

	public int getUid() {
		return uid;
	}

	public long getUpload() {
		return this.upload;
	}

	public long getUploadDiff() {
		return uploadDiff;
	}
	public boolean isUserApp(){
		return isUserApp;
	}
	public void setAppIcon(Drawable appIcon) {
		this.appIcon = appIcon;
	}
	public void setAppName(String appName) {
		this.appName = appName;
	}
	public void setDownload(long download) {
		this.download = download;
	}
	public void setDownloadDiff(long downloadDiff) {
		this.downloadDiff = downloadDiff;
	}
	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}
	public void setUid(int uid) {
		this.uid = uid;
	}
	public void setUpload(long upload) {
		this.upload = upload;
	}
	public void setUploadDiff(long uploadDiff) {
		this.uploadDiff = uploadDiff;
	}
	public void setUserApp(boolean isUserApp){
		this.isUserApp = isUserApp;
	}
}
