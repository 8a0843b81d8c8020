/*
 * Plain mutable holder for one app entry in the lottery module: each private field has a matching
 * getter and setter that read or write it directly, with no validation, defaults or derived
 * values. Nothing is shared between instances and no call order is needed, but a field read before
 * its setter runs yields null for object fields and 0 for int fields.
 */
package com.nortator.tvos.appstore.appmodule.lottery.model;

import java.util.List;

public class LotteryAppModel {
	private String name;
	private String iconUrl;
	/**
	 * goldnum, goldnumrepeat and goldNumDown are three independent ints; no method links them, so
	 * setting one leaves the others unchanged.
	 */
	private int goldnum;
	private int goldnumrepeat;
	private String gaingoldstatus;
	private int versionCode;
	private String versionName;
	private String pkg;
	private String downloadUrl;
	private String updateTime;
	/**
	 * Stored exactly as given; nothing here checks its length or format.
	 */
	private String md5;
	/**
	 * An int, so it holds at most 2147483647; a long value needs an explicit cast before setSize
	 * and would wrap if larger.
	 */
	private int size;
	private String downloadCountString;
	private int score;
	private String status;
	/**
	 * Both list fields keep the caller's reference: setScreenshots and setOperType store it
	 * without copying and the getters return it, so changes made through either side show in both,
	 * and an unset list reads as null, not empty.
	 */
	private List<String> screenshots;
	private List<String> operType;
	private int goldNumDown;

	public String getDownloadCountString() {
		return downloadCountString;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public String getGaingoldstatus() {
		return gaingoldstatus;
	}

	public int getGoldNumDown() {
		return goldNumDown;
	}

	public int getGoldnum() {
		return goldnum;
	}

	public int getGoldnumrepeat() {
		return goldnumrepeat;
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

	public List<String> getOperType() {
		return operType;
	}

	public String getPkg() {
		return pkg;
	}

	public int getScore() {
		return score;
	}

	public List<String> getScreenshots() {
		return screenshots;
	}

	public int getSize() {
		return size;
	}

	public String getStatus() {
		return status;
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

	public void setDownloadCountString(String downloadCountString) {
		this.downloadCountString = downloadCountString;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public void setGaingoldstatus(String gaingoldstatus) {
		this.gaingoldstatus = gaingoldstatus;
	}

	public void setGoldNumDown(int goldNumDown) {
		this.goldNumDown = goldNumDown;
	}

	public void setGoldnum(int goldnum) {
		this.goldnum = goldnum;
	}

	public void setGoldnumrepeat(int goldnumrepeat) {
		this.goldnumrepeat = goldnumrepeat;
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

	public void setOperType(List<String> operType) {
		this.operType = operType;
	}

	public void setPkg(String pkg) {
		this.pkg = pkg;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public void setScreenshots(List<String> screenshots) {
		this.screenshots = screenshots;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public void setStatus(String status) {
		this.status = status;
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
