/*
 * Serializable bean for one focus entry: an object id, a type string, two image URLs and a nested
 * GoodFocusAppDetailModel. FocusPosModel holds lists of these. getDetail returns null until
 * setDetail is called, so callers check before reading detail fields.
 */
package com.nortator.tvos.appstore.appmodule.good.model;

import java.io.Serializable;

public class GoodFocusAppModel implements Serializable {

	private GoodFocusAppDetailModel detail;
	private String imgUrl;
	private String imgUrlCut;
	private String objectId;
	private String type;

	public GoodFocusAppDetailModel getDetail() {
		return detail;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public String getImgUrlCut() {
		return imgUrlCut;
	}

	public String getObjectId() {
		return objectId;
	}

	public String getType() {
		return type;
	}

	public void setDetail(GoodFocusAppDetailModel detail) {
		this.detail = detail;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public void setImgUrlCut(String imgUrlCut) {
		this.imgUrlCut = imgUrlCut;
	}

	public void setObjectId(String objectId) {
		this.objectId = objectId;
	}

	public void setType(String type) {
		this.type = type;
	}

}
