/*
 * Holds one prize entry with equals and hashCode based on content, so two separately built
 * instances for the same prize compare equal.
 */
package com.nortator.tvos.appstore.appmodule.lottery.model;

public class LotteryAwardModel {
	private String level;
	private String lottery_name;
	private String picUrl;
	/** 0-4 a prize, 5 no prize (see LotteryCenterActivity.updateStatus). */
	private int type;

	public String getLevel() {
		return level;
	}

	public String getLottery_name() {
		return lottery_name;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public int getType() {
		return type;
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

	/** The drawn prize is found in the prize list by these fields (LotteryCenterActivity uses indexOf). */
	@Override
	public boolean equals(Object o) {
		// Equal when type, level and lottery_name all match; picUrl is ignored, and
		// TextUtils.equals treats two nulls as equal, so two awards with type 0, level null and
		// name "A" but different pictures still match.
		if (this == o) return true;
		if (!(o instanceof LotteryAwardModel)) return false;
		LotteryAwardModel m = (LotteryAwardModel) o;
		return type == m.type && android.text.TextUtils.equals(level, m.level)
				&& android.text.TextUtils.equals(lottery_name, m.lottery_name);
	}

	@Override
	public int hashCode() {
		// Uses only fields that equals also requires to match, so equal awards share a hash; level
		// null with type 5 hashes to 5.
		return (level == null ? 0 : level.hashCode()) * 31 + type;
	}

}
