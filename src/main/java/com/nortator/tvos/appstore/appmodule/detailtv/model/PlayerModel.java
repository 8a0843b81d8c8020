/*
 * Read-only holder for one player entry: each field is private with a getter and no setter.
 * Serializable lets the whole object be passed, for example as an Intent extra.
 */
package com.nortator.tvos.appstore.appmodule.detailtv.model;

import java.io.Serializable;

/**
 * A player app that can play a film (DetailInfoModel.apps); versionCode is sent as text.
 */
public class PlayerModel implements Serializable {
	private String pkg;
	private String appName;
	private String iconUrl;
	private String downloadUrl;
	private String versionName;
	/**
	 * This is text, so a numeric comparison needs parsing first.
	 */
	private String versionCode;
	private String md5;

	public String getPkg() {
		return pkg;
	}

	public String getAppName() {
		return appName;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public String getVersionName() {
		return versionName;
	}

	public String getVersionCode() {
		return versionCode;
	}

	public String getMd5() {
		return md5;
	}
}
