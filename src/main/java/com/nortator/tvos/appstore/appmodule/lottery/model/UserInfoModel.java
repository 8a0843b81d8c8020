/*
 * Holds one user's details as four strings and one int; the getters and setters move values in and
 * out directly with no checks, so empty or null strings are kept as given.
 */
package com.nortator.tvos.appstore.appmodule.lottery.model;

public class UserInfoModel {
	private String real_address;
	private String real_name;
	private String real_phonenum;
	/**
	 * A primitive int, so an unset value reads as 0 and cannot be told apart from a real zero.
	 */
	private int user_gold;
	private String user_name;

	public String getReal_address() {
		return real_address;
	}

	public String getReal_name() {
		return real_name;
	}

	public String getReal_phonenum() {
		return real_phonenum;
	}

	public int getUser_gold() {
		return user_gold;
	}

	public String getUser_name() {
		return user_name;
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

	public void setUser_gold(int user_gold) {
		this.user_gold = user_gold;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

}
