/*
 * Holds one app entry as a plain bean: text fields, download and image addresses, a score, a size,
 * version data, an operation-type array and two string lists. Each setter stores its argument as
 * given, with no checks, so null and empty values pass straight through. Unset numeric fields read
 * 0 and unset object fields read null.
 */
package com.nortator.tvos.appstore.appmodule.installnece.model;

import java.util.List;

public class InstallNecessaryModel {
	private String bgImg;
	private String category;
	private String desc;
	private String downloadCountString;
	private String downloadUrl;
	private String iconUrl;
	private String md5;
	private String name;
	private String pkg;
	private double score;
	private int size;
	private String updateTime;
	private int versionCode;
	private String versionName;

	/**
	 * The getter and setter pass the same array object in and out, so a caller writing into the
	 * returned array changes this model.
	 */
	private String[] operType;

	public String getBgImg() {
		return bgImg;
	}

	public String getCategory() {
		return category;
	}

	public String getDesc() {
		return desc;
	}

	public String getDownloadCountString() {
		return downloadCountString;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public String getMd5() {
		return md5;
	}

	public String getName() {
		return name;
	}

	public String[] getOperType() {
		return operType;
	}

	public String getPkg() {
		return pkg;
	}

	public double getScore() {
		return score;
	}

	/**
	 * Returns the list field that is declared further down. The list object itself is returned,
	 * not a copy, so edits by the caller show up here.
	 */
	public List<String> getScreenshots() {
		return screenshots;
	}

	public int getSize() {
		return size;
	}

	public List<String> getTags() {
		return tags;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public String getVersionName() {
		return versionName;
	}

	/**
	 * Declared after the getters, which Java permits. Screenshots and tags are filled only through
	 * setScreenshots and setTags.
	 */
	private List<String> screenshots;

	private List<String> tags;

	public void setBgImg(String bgImg) {
		this.bgImg = bgImg;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setDownloadCountString(String downloadCountString) {
		this.downloadCountString = downloadCountString;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public void setMd5(String md5) {
		this.md5 = md5;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOperType(String[] operType) {
		this.operType = operType;
	}

	public void setPkg(String pkg) {
		this.pkg = pkg;
	}

	public void setScore(double score) {
		this.score = score;
	}

	public void setScreenshots(List<String> screenshots) {
		this.screenshots = screenshots;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public void setTags(List<String> tags) {
		this.tags = tags;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}
}
