/*
 * Carries a home-page background image URL and its update time as strings, read and written
 * through plain accessors.
 */
package com.nortator.tvos.appstore.application.model;

/**
 * 主页背景图模型类
 */
public class MainBackgroundModel  {
	
	private String updateTime;
	private String imgUrl;
	
	public String getImgUrl() {
		return imgUrl;
	}
	
	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
	
	public String getUpdateTime() {
		return updateTime;
	}
	
	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
}
