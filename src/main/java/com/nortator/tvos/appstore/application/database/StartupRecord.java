/*
 * A plain holder for one ap_startup_record row: a package name, its last start time and how many
 * times it has started.
 */
package com.nortator.tvos.appstore.application.database;

public final class StartupRecord {

	public String packageName;

	public long time;
	public int count;

	@Override
	public String toString() {
		return "AppStartUpRecord [packageName=" + packageName + ", time=" + time + ", count=" + count + "]";
	}

}
