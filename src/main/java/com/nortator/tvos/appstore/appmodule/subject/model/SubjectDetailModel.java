/*
 * Holds a subject detail's background image URL and its list of SubjectDetailAppInfo, the same
 * element type SubjectDetailAdapter displays, with plain getters and setters.
 */
package com.nortator.tvos.appstore.appmodule.subject.model;

import java.util.List;

/**
 * 专题详情的实体
 */
public class SubjectDetailModel {
	private String backImgUrl;
	private List<SubjectDetailAppInfo> apps;

	public List<SubjectDetailAppInfo> getApps() {
		return apps;
	}

	public String getBackImgUrl() {
		return backImgUrl;
	}

	public void setApps(List<SubjectDetailAppInfo> apps) {
		this.apps = apps;
	}

	public void setBackImgUrl(String backImgUrl) {
		this.backImgUrl = backImgUrl;
	}

}
