/*
 * Listens for package-added broadcasts and passes the added package name, with status 5, to
 * AppInstallingActivity.updateInstallStatus for the activity it was built with.
 */
package com.nortator.tvos.appstore.appmodule.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** 安装完成接收: a listed package that was added shows as installed (status 5). */
final class PackageAddedReceiver extends BroadcastReceiver {

	final AppInstallingActivity activity;

	PackageAddedReceiver(AppInstallingActivity appInstallingActivity) {
		this.activity = appInstallingActivity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// Other actions and intents without data are ignored, so getSchemeSpecificPart never runs
		// on a null Uri.
		if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction()) && intent.getData() != null) {
			AppInstallingActivity.updateInstallStatus(activity, intent.getData().getSchemeSpecificPart(), 5);
		}
	}
}
