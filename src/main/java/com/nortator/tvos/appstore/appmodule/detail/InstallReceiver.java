/*
 * Reacts to package add and remove broadcasts for the app on the detail page. An add sets state 9
 * or 3 by isUpdatable. A removal sets state 0 and moves focus to downloadRL. Each change is then
 * applied to the button.
 */
package com.nortator.tvos.appstore.appmodule.detail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nortator.tvos.appstore.application.util.LogUtil;

/**
 * ClassName: InstallReceiver.java Description: 安装广播，控制好安装、卸载状态
 * 
 */
final class InstallReceiver extends BroadcastReceiver {
	final DetailActivity activity;

	InstallReceiver(final DetailActivity _activity) {
		activity = _activity;
	}

	InstallReceiver(final DetailActivity _activity, byte unused) {
		this(_activity);
	}

	public final void onReceive(final Context context, final Intent intent) {
		String pkgName = intent.getDataString();
		// Keeps everything after the first colon of the data string, so package:com.example
		// becomes com.example.
		if (pkgName != null && pkgName.contains(":")) {
			int index = pkgName.indexOf(":");
			pkgName = pkgName.substring(index + 1, pkgName.length());
		}
		LogUtil.i("InstallReceiver", pkgName);
		// Broadcasts for other packages, or any that arrive before details load, are only logged.
		if (activity.appDetails != null && activity.appDetails.pkg != null && activity.appDetails.pkg.equals(pkgName)) {
			LogUtil.i("InstallReceiver", activity.appDetails.pkg);
			if (Intent.ACTION_PACKAGE_ADDED.equalsIgnoreCase(intent.getAction())) {
				if (activity.isUpdatable(activity.appDetails.pkg)) {
					activity.installState = 9;
				} else {
					activity.installState = 3;

				}
				activity.applyButtonState(activity.installState);
				LogUtil.i("InstallReceiver", pkgName + "#############");
			} else if (Intent.ACTION_PACKAGE_REMOVED.equalsIgnoreCase(intent.getAction())) {
				activity.installState = 0;
				activity.applyButtonState(activity.installState);
				activity.downloadRL.requestFocus();
				LogUtil.i("InstallReceiver", pkgName + "!!!!!!!!!!");
			} else {
				LogUtil.i("InstallReceiver", pkgName + "%%%%%%%%%%%%%%%");
			}
		}
	}
}
