/*
 * Pairs one DetailInfoModel with a list of RelatedModel entries in a single Serializable object.
 * Both fields are plain references that stay null until set.
 */
package com.nortator.tvos.appstore.appmodule.detailtv.model;

import java.io.Serializable;
import java.util.List;

public class FilmDetailModel implements Serializable {
	/**
	 * 信息
	 */
	private DetailInfoModel detail;
	/**
	 * 相关推荐影片
	 */
	private List<RelatedModel> related;
	public DetailInfoModel getDetail() {
		return detail;
	}
	public List<RelatedModel> getRelated() {
		return related;
	}
	public void setDetail(DetailInfoModel detail) {
		this.detail = detail;
	}
	public void setRelated(List<RelatedModel> related) {
		this.related = related;
	}
}
