/*
 * Carries one redeem-code record as four strings read and written through plain getters and
 * setters; no field is parsed, so winningTime stays text in whatever form it was set, and unset
 * fields read as null.
 */
package com.nortator.tvos.appstore.appmodule.lottery.model;

public class RedeemCodeModel {
	private String award_info;
	private String convert_code;
	private String mac_address;
	private String winningTime;

	public String getAward_info() {
		return award_info;
	}

	public String getConvert_code() {
		return convert_code;
	}

	public String getMac_address() {
		return mac_address;
	}

	public String getWinningTime() {
		return winningTime;
	}

	public void setAward_info(String award_info) {
		this.award_info = award_info;
	}

	public void setConvert_code(String convert_code) {
		this.convert_code = convert_code;
	}

	public void setMac_address(String mac_address) {
		this.mac_address = mac_address;
	}

	public void setWinningTime(String winningTime) {
		this.winningTime = winningTime;
	}

}
