/*
 * Holds one full winning record as ten strings, each exposed by a getter and setter that read or
 * write the field directly without parsing or validation.
 */
package com.nortator.tvos.appstore.appmodule.lottery.model;

public class WinningRecordModel {
	private String dl_username;
	private String lottery_level;
	private String lottery_name;
	private String mac_address;
	private String real_address;
	/**
	 * status and type are strings here, while LotteryAwardModel.type is an int, so comparing them
	 * needs a conversion such as Integer.parseInt, which throws NumberFormatException on null or
	 * non-numeric text.
	 */
	private String status;
	private String type;
	/**
	 * Free text; no method here parses or orders it, so any sorting on it compares characters, not
	 * times.
	 */
	private String winningTime;
	private String real_name;
	/**
	 * Unset fields read as null and the getters return them unchanged, so code that shows a record
	 * must handle null for any field the source left out.
	 */
	private String real_phonenum;

	public String getDl_username() {
		return dl_username;
	}

	public String getLottery_level() {
		return lottery_level;
	}

	public String getLottery_name() {
		return lottery_name;
	}

	public String getMac_address() {
		return mac_address;
	}

	public String getReal_address() {
		return real_address;
	}

	public String getReal_name() {
		return real_name;
	}

	public String getReal_phonenum() {
		return real_phonenum;
	}

	public String getStatus() {
		return status;
	}

	public String getType() {
		return type;
	}

	public String getWinningTime() {
		return winningTime;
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

	public void setMac_address(String mac_address) {
		this.mac_address = mac_address;
	}

	public void setReal_address(String real_address) {
		this.real_address = real_address;
	}

	public void setReal_name(String real_name) {
		this.real_name = real_name;
	}

	public void setReal_phonenum(String real_phonenum) {
		this.real_phonenum = real_phonenum;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setWinningTime(String winningTime) {
		this.winningTime = winningTime;
	}

}
