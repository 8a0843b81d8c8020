/*
 * Plain bean of app data such as name, package, icon, download URL, version, size, score and
 * screenshots, with getters and setters that pass values straight through. Unlike most models in
 * this package, it does not implement Serializable.
 */
package com.nortator.tvos.appstore.appmodule.good.model;

public class GoodRecommandAppExitModel {

	/**
	 * alternate defaults to false and is read through isAlternate, the boolean getter form.
	 */
	private boolean alternate;
	private String category;
	private String desc;
	private String downloadCountString;
	private String downloadUrl;
	private int goldnum;

	private String iconUrl;
	private String name;
	private String[] operType;
	private String pkg;
	/**
	 * score and size are primitives, while their accessors use the wrapper types Double and Long;
	 * getters box the stored value and setters unbox the argument.
	 */
	private double score;
	/**
	 * The screenshots array is shared with callers, so edits to the array from getScreenshots
	 * alter this model.
	 */
	private String[] screenshots;
	/**
	 * Left unset, size reads back as 0 through getSize rather than null.
	 */
	private long size;
	private String updateTime;
	private int versionCode;
	private String versionName;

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

	public int getGoldnum() {
		return goldnum;
	}

	public String getIconUrl() {
		return iconUrl;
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

	public Double getScore() {
		return score;
	}

	public String[] getScreenshots() {
		return screenshots;
	}

	public Long getSize() {
		return size;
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

	public boolean isAlternate() {
		return alternate;
	}

	public void setAlternate(boolean alternate) {
		this.alternate = alternate;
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

	public void setGoldnum(int goldnum) {
		this.goldnum = goldnum;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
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

	/**
	 * Auto-unboxing means passing null here throws NullPointerException instead of clearing the
	 * score; setSize behaves the same way.
	 */
	public void setScore(Double score) {
		this.score = score;
	}

	public void setScreenshots(String[] screenshots) {
		this.screenshots = screenshots;
	}

	public void setSize(Long size) {
		this.size = size;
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
