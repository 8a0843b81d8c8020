/*
 * Keeps appList in step with installs and uninstalls while the monitor is open. The package name
 * comes from the intent's data URI. An added package joins the list only if it is granted INTERNET
 * and buildAppInfo can describe it. A removed package has its first matching entry dropped. Any
 * other action falls through both checks and changes nothing.
 */
package com.nortator.tvos.appstore.appmodule.networkmonitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.nortator.tvos.appstore.appmodule.networkmonitor.model.AppNetworkInfo;

final class PackageChangeReceiver extends BroadcastReceiver {
	final NetworkMonitorActivity activity;

	PackageChangeReceiver(NetworkMonitorActivity activity) {
		this.activity = activity;
	}

	public final void onReceive(Context context, Intent intent) {
		int i = 0;
		if (intent.getAction().equals("android.intent.action.PACKAGE_ADDED")) {
			// The data string has the form "package:name", so splitting on ":" and taking index 1
			// yields the name; without a colon, the whole string is used.
			String[] addedParts = intent.getDataString().split(":");
			String packageName;
			if (addedParts.length > 1)
				packageName = addedParts[1];
			else
				packageName = addedParts[0];
			AppNetworkInfo info;
			if (!TextUtils.isEmpty(packageName)) {
				// The new entry is not filtered by traffic here; it appears as a row only when a
				// later tick finds non-zero counters for it.
				if ((TextUtils.isEmpty(packageName))
						|| (activity.context.getPackageManager()
								.checkPermission("android.permission.INTERNET",
										packageName) != PackageManager.PERMISSION_GRANTED)
						|| ((info = activity
								.buildAppInfo(packageName)) == null)
						|| (activity.appList == null))
					return;
				activity.appList.add(info);
			}
		}
		if (intent.getAction().equals("android.intent.action.PACKAGE_REMOVED")) {
			String[] removedParts = intent.getDataString().split(":");
			String packageName;
			if (removedParts.length > 1)
				packageName = removedParts[1];
			else
				packageName = removedParts[0];
			if (TextUtils.isEmpty(packageName)) {
				return;
			}
			if (activity.appList != null) {
				int size = activity.appList.size();
				while (i < size) {
					String str = ((AppNetworkInfo) activity.appList.get(i))
							.getPackageName();
					// Only the first entry with this package name is removed, and the loop stops
					// there.
					if (packageName.equals(str)) {
						activity.appList.remove(i);
						break;
					}
					i++;
				}
			}
		}
	}
}
