/*
 * Serializable holder for a page of tag results: a list of AppDetailsModel plus count and pages
 * values, read and written through plain getters and setters. The fixed serialVersionUID keeps
 * serialized instances readable as long as the fields stay compatible.
 */
package com.nortator.tvos.appstore.appmodule.tag.model;

import com.nortator.tvos.appstore.appmodule.basemodule.model.AppDetailsModel;

import java.io.Serializable;
import java.util.List;

/**
 * 专题数据模型，此模型封装专题相关业务基本属性
 */
public class TagAppModel implements Serializable {

	private static final long serialVersionUID = -7260558173255819351L;
	private int count;
	private List<AppDetailsModel> data;
	private int pages;

	public int getCount() {
		return count;
	}

	public List<AppDetailsModel> getData() {
		return data;
	}

	public int getPages() {
		return pages;
	}

	public void setCount(final int count) {
		this.count = count;
	}

	public void setData(final List<AppDetailsModel> data) {
		this.data = data;
	}

	public void setPages(final int pages) {
		this.pages = pages;
	}
	
}
