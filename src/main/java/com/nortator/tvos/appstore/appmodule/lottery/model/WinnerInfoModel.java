/*
 * Holds one winner entry as four strings with direct getters and setters; unlike LotteryAwardModel
 * it defines no equals, so two instances with identical fields still compare unequal under equals
 * and indexOf.
 */
package com.nortator.tvos.appstore.appmodule.lottery.model;

public class WinnerInfoModel {
	private String dl_username;
	private String lottery_level;
	private String lottery_name;
	private String picUrl;

	public String getDl_username() {
		return dl_username;
	}

	public String getLottery_level() {
		return lottery_level;
	}

	public String getLottery_name() {
		return lottery_name;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setDl_username(String dl_username) {
		this.dl_username = dl_username;
	}

	public void setLottery_level(String lottery_level) {
		this.lottery_level = lottery_level;
	}

	public void setLottery_name(String lottery_name) {
		this.lottery_name = lottery_name;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

}
