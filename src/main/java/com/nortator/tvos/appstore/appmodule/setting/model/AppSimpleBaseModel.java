package com.nortator.tvos.appstore.appmodule.setting.model;

/**
 * The package and version code of an update row, kept on its view holder.
 */
public class AppSimpleBaseModel {
	public String pkg;
	public int versionCode;

	public AppSimpleBaseModel(String pkg, int versionCode) {
		this.pkg = pkg;
		this.versionCode = versionCode;
	}
}
