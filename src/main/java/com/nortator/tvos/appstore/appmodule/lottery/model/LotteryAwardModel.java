package com.nortator.tvos.appstore.appmodule.lottery.model;

/**
 * Describes one award. Level is kept as a String, so nothing here orders or checks it.
 */
public class LotteryAwardModel {
	private String level;
	private String lottery_name;
	private String picUrl;

	public String getLevel() {
		return level;
	}

	public String getLottery_name() {
		return lottery_name;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public void setLottery_name(String lottery_name) {
		this.lottery_name = lottery_name;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

}
