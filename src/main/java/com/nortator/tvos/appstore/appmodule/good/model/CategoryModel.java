package com.nortator.tvos.appstore.appmodule.good.model;

import java.io.Serializable;

/**
 * A category tile of /api/categories: type 1 is an app category, 2 a game category.
 */
public class CategoryModel implements Serializable {

	private int type;
	private String cateName;
	private String imgurl;

	public int getType() {
		return type;
	}

	public String getCateName() {
		return cateName;
	}

	public String getImgurl() {
		return imgurl;
	}
}
