/*
 * Serializable bean of detail fields for one focus entry, reached through
 * GoodFocusAppModel.getDetail. It mixes text fields such as names, URLs and image paths with
 * numeric ones such as mediaId, viewCount and score. Every accessor simply reads or writes its
 * field with no checks or conversion. Unset strings and the array stay null, while numeric fields
 * default to 0.
 */
package com.nortator.tvos.appstore.appmodule.good.model;

import java.io.Serializable;

public class GoodFocusAppDetailModel implements Serializable {

	/**
	 * No serialVersionUID is declared, so the JVM computes one from the class shape, and any added
	 * or removed field makes earlier serialized instances fail to load.
	 */
	private String activityRule;
	private String activityWay;
	private String adUrl;
	private String bgImg;
	private String groundImg;
	/**
	 * subjectType is an int while the similarly named subtype below is a String; the two are
	 * separate fields, and setting one leaves the other untouched.
	 */
	private int subjectType;
	private String subtype;
	/**
	 * appCount is held as a String, so any arithmetic on it needs parsing by the caller, and a
	 * null or non-numeric value must be handled there.
	 */
	private String appCount;
	private String appName;
	private String content;
	private String downloadurl;
	private String iconUrl;
	private String md5;
	private int mediaId;
	private String mediaName;
	private String nobjectID;
	/**
	 * The array reference is stored and returned as is, so writing into the array returned by
	 * getOperType changes this model's contents too.
	 */
	private String[] operType;
	private String pkg;
	private String poster;
	private String subjectId;
	private int viewCount;
	/**
	 * score is a primitive double defaulting to 0.0, so an unset score cannot be told apart from a
	 * real zero.
	 */
	private double score;
	private String subjectName;
	private String title;

	public String getActivityRule() {
		return activityRule;
	}

	public String getActivityWay() {
		return activityWay;
	}

	public String getAdUrl() {
		return adUrl;
	}

	public String getAppCount() {
		return appCount;
	}

	public String getAppName() {
		return appName;
	}

	public String getBgImg() {
		return bgImg;
	}

	public String getContent() {
		return content;
	}

	public String getDownloadurl() {
		return downloadurl;
	}

	public String getGroundImg() {
		return groundImg;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public String getMd5() {
		return md5;
	}

	public int getMediaId() {
		return mediaId;
	}

	public String getMediaName() {
		return mediaName;
	}

	public String getNobjectID() {
		return nobjectID;
	}

	public String[] getOperType() {
		return operType;
	}

	public String getPkg() {
		return pkg;
	}

	public String getPoster() {
		return poster;
	}

	public double getScore() {
		return score;
	}

	public String getSubjectId() {
		return subjectId;
	}

	public String getSubjectName() {
		return subjectName;
	}

	public int getSubjectType() {
		return subjectType;
	}

	public String getSubtype() {
		return subtype;
	}

	public String getTitle() {
		return title;
	}

	public int getViewCount() {
		return viewCount;
	}

	public void setActivityRule(String activityRule) {
		this.activityRule = activityRule;
	}

	public void setActivityWay(String activityWay) {
		this.activityWay = activityWay;
	}

	public void setAdUrl(String adUrl) {
		this.adUrl = adUrl;
	}

	public void setAppCount(String appCount) {
		this.appCount = appCount;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public void setBgImg(String bgImg) {
		this.bgImg = bgImg;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setDownloadurl(String downloadurl) {
		this.downloadurl = downloadurl;
	}

	public void setGroundImg(String groundImg) {
		this.groundImg = groundImg;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public void setMd5(String md5) {
		this.md5 = md5;
	}

	public void setMediaId(int mediaId) {
		this.mediaId = mediaId;
	}

	public void setMediaName(String mediaName) {
		this.mediaName = mediaName;
	}

	public void setNobjectID(String nobjectID) {
		this.nobjectID = nobjectID;
	}

	public void setOperType(String[] operType) {
		this.operType = operType;
	}

	public void setPkg(String pkg) {
		this.pkg = pkg;
	}

	public void setPoster(String poster) {
		this.poster = poster;
	}

	public void setScore(double score) {
		this.score = score;
	}

	public void setSubjectId(String subjectId) {
		this.subjectId = subjectId;
	}

	public void setSubjectName(String subjectName) {
		this.subjectName = subjectName;
	}

	public void setSubjectType(int subjectType) {
		this.subjectType = subjectType;
	}

	public void setSubtype(String subtype) {
		this.subtype = subtype;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setViewCount(int viewCount) {
		this.viewCount = viewCount;
	}
}
