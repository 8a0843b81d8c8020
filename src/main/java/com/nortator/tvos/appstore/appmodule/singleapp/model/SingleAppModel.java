/*
 * Serializable data holder for one app's promotion entry, delivered as the entity of IResponse by
 * the single-app request. Every field is a String with a plain getter and setter and no checks, so
 * any field may be null. SingleAppHandler reads groundImg as the URL of the page background.
 */
package com.nortator.tvos.appstore.appmodule.singleapp.model;

import java.io.Serializable;

public class SingleAppModel implements Serializable {

	private String activityWay;
	private String activityRule;//活动规则
	private String appName;//app名字
	private String pkg;//app包名   
	private String version;//app版本号
	private String iconUrl;//app的icon
	private String downloadurl;//apk地址
	private String md5;//apk的md5
	private String title;
	/**
	 * Passed as is to the background AsyncImageView, so a null or empty value reaches that view
	 * unchanged.
	 */
	private String groundImg;
	private String nobjectID;

	//set
	public void setActivityWay(String activityWay){
		this.activityWay = activityWay;
	}
	public void setActivityRule(String activityRule){
		this.activityRule = activityRule;
	}
	public void setAppName(String appName){
		this.appName = appName;
	}
	public void setPkg(String pkg){
		this.pkg = pkg;
	}
	public void setVersion(String version){
		this.version = version;
	}
	public void setIconUrl(String iconUrl){
		this.iconUrl = iconUrl;
	}
	public void setDownloadurl(String downloadurl){
		this.downloadurl = downloadurl;
	}
	public void setMd5(String md5){
		this.md5 = md5;
	}
	public void setTitle(String title){
		this.title = title;
	}
	public void setGroundImg(String groundImg){
		this.groundImg = groundImg;
	}
	public void setNobjectID(String nobjectID){
		this.nobjectID = nobjectID;
	}

	//get
	public String getActivityWay(){
		return this.activityWay;
	}
	public String getActivityRule(){
		return this.activityRule;
	}
	public String getAppName(){
		return this.appName;
	}
	public String getPkg(){
		return this.pkg;
	}
	public String getVersion(){
		return this.version;
	}
	public String getIconUrl(){
		return this.iconUrl;
	}
	public String getDownloadurl(){
		return this.downloadurl;
	}
	public String getMd5(){
		return this.md5;
	}
	public String getTitle(){
		return this.title;
	}
	public String getGroundImg(){
		return this.groundImg;
	}
	public String getNobjectID(){
		return this.nobjectID;
	}

}
