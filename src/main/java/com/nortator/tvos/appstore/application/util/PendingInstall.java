/*
 * Holds the app name, package name and timestamp of one tracked quiet install. InstallManager
 * stamps it in addPendingTask and compares it against the current time in checkTimeouts.
 */
package com.nortator.tvos.appstore.application.util;

public final class PendingInstall {
	private String appName;
	private String packageName;
	private long timestamp;

	public final String getAppName() {
		return this.appName;
	}

	public final void setPackageName(String value) {
		this.packageName = value;
	}

	public final void setTimestamp(long value) {
		this.timestamp = value;
	}
	
	/**
	 * Returns a boxed Long, which unboxes in the subtraction in checkTimeouts.
	 */
	public final Long getTimestamp() {
		return timestamp;
	}

	public final void setAppName(String value) {
		this.appName = value;
	}
}
