/*
 * Holds the descriptive data for one installed app (name, package name, icon, version name, size
 * and uid) along with two flags: a private selected flag behind accessors and a public checked
 * field that callers read and write directly.
 */
package com.nortator.tvos.appstore.appmodule.myapp.model;

import android.graphics.drawable.Drawable;

public final class AppInfo implements Cloneable {
	public boolean checked = false;
	private boolean selected;
	private long size;
	private String appName;
	private Drawable icon;
	private String versionName;
	private String packageName;
	private int uid;

	public final String getAppName() {
		return appName;
	}

	public final void setUid(int uid) {
		this.uid = uid;
	}

	public final void setSize(long size) {
		this.size = size;
	}

	public final void setIcon(Drawable appIcon) {
		this.icon = appIcon;
	}

	public final void setAppName(String appName) {
		this.appName = appName;
	}

	public final void setSelected(boolean selected) {
		this.selected = selected;
	}

	public final String getPackageName() {
		return packageName;
	}

	public final void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public final Drawable getIcon() {
		return icon;
	}

	public final void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	/**
	 * The class implements Cloneable, so super.clone returns a field-by-field copy; the icon
	 * Drawable and the strings are shared with the original rather than duplicated, and the catch
	 * path would leave the result null.
	 */
	@Override
	public final Object clone() {
		AppInfo o = null;
		try {
			o = (AppInfo) super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return o;
	}

	public final long getSize() {
		return this.size;
	}

	public final boolean isSelected() {
		return this.selected;
	}
}
