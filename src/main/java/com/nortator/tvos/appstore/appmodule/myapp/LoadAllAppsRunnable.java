/*
 * Fills the activity's app lists from the installed-app query, then sends message 123 so the
 * handler can build the grid and the pinned slots.
 */
package com.nortator.tvos.appstore.appmodule.myapp;

import com.nortator.tvos.appstore.application.util.CommonUtils;

final class LoadAllAppsRunnable implements Runnable {
	final MyAppActivity activity;
	
	LoadAllAppsRunnable(MyAppActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		activity.allApps = CommonUtils.getInstalledApps(activity.context, false);
		
		activity.installedApps.addAll(activity.allApps);
		activity.handler.sendEmptyMessage(123);
	}
}
