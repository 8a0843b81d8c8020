/*
 * Plain serializable data for one app in a subject detail: icon URL, name, package and an array of
 * operation types. The getters and setters store and return the values as given, arrays included,
 * with no copying.
 */
package com.nortator.tvos.appstore.appmodule.subject.model;

import java.io.Serializable;

/**
 * 专题详情实体类
 */
public class SubjectDetailAppInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String iconUrl;
	private String name;
	private String pkg;
	private String[] operType;

	public String getIconUrl() {
		return iconUrl;
	}

	public String getName() {
		return name;
	}

	public String[] getOperType() {
		return operType;
	}

	public String getPkg() {
		return pkg;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOperType(String[] operType) {
		this.operType = operType;
	}

	public void setPkg(String pkg) {
		this.pkg = pkg;
	}
}
