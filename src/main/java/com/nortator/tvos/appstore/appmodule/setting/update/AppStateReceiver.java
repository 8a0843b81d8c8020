/*
 * Reacts to an app-state broadcast for one package by dropping that package from the activity's
 * in-progress downloads and update list. It then moves focus to the update-all row, closes the
 * detail dialog if it shows that package, and asks the activity's handler to redraw the count and
 * list 20 ms later.
 */
package com.nortator.tvos.appstore.appmodule.setting.update;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

final class AppStateReceiver extends BroadcastReceiver {

	final AppUpdateActivity activity;

	AppStateReceiver(AppUpdateActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {

		String packageName = intent.getStringExtra("packageName");
		// Broadcasts without a package name are ignored entirely.
		if (!TextUtils.isEmpty(packageName)) {
			if (activity.downloadingApps != null
					&& activity.downloadingApps.containsKey(packageName)) {
				activity.downloadingApps.remove(packageName);
			}
			if (activity.appDetails != null) {
				// Walks backwards so that removing index i never shifts an entry that has not been
				// visited yet; every entry with the package is removed, not only the first.
				for (int i = activity.appDetails.size() - 1; i >= 0; i--) {
					if (packageName.equals(activity.appDetails.get(i).pkg)) {
						activity.appDetails.remove(i);
					}
				}
			}
			activity.updateAllLayout.requestFocus();
			activity.updateAllLayout.requestFocusFromTouch();
			if (activity.updateDialog != null && activity.updateDialog.isShowing()) {
				if (activity.updateDialog.getPackageName().equals(packageName)) {
					activity.updateDialog.dismiss();
				}
			}
			activity.handler.sendEmptyMessageDelayed(1, 20);
		}
	}
}
