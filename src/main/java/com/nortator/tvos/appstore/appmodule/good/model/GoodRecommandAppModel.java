/*
 * Plain bean with a subset of app fields: name, package, icon URL, operation types and an
 * alternate flag. It does not implement Serializable, and getOperType returns the stored array
 * itself, so edits to that array affect this model.
 */
package com.nortator.tvos.appstore.appmodule.good.model;

public class GoodRecommandAppModel {
	private boolean alternate;
	private String[] operType;
	private String iconUrl;
	private String name;
	private String pkg;

	

	public boolean isAlternate() {
		return alternate;
	}

	public void setAlternate(boolean alternate) {
		this.alternate = alternate;
	}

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
