/*
 * Carries an exit QR-code image URL with its update and display times, all kept as strings behind
 * plain accessors.
 */
package com.nortator.tvos.appstore.application.model;

/**
 * 退出二维码图片模型类
 */
public class QrCodeExitModel {
	private String updateTime;
	private String imgUrl;
	/**
	 * Stored exactly as given; no format or unit is checked here.
	 */
	private String demonstrateTime;
	public String getDemonstrateTime() {
		return demonstrateTime;
	}
	public String getImgUrl() {
		return imgUrl;
	}
	public String getUpdateTime() {
		return updateTime;
	}
	public void setDemonstrateTime(String demonstrateTime) {
		this.demonstrateTime = demonstrateTime;
	}
	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
	
	
}
