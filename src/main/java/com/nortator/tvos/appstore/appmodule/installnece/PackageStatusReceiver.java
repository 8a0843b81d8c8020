/*
 * Broadcast receiver that reads a failed package name from each intent through InstallManager. It
 * forwards that name to the owning InstallNecessaryDialog's updateDownloadStatus with status -1.
 */
package com.nortator.tvos.appstore.appmodule.installnece;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nortator.tvos.appstore.application.util.InstallManager;

final class PackageStatusReceiver extends BroadcastReceiver {
	/**
	 * Set once at construction. Every broadcast received is forwarded to this dialog.
	 */
	final InstallNecessaryDialog activity;

	PackageStatusReceiver(InstallNecessaryDialog activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		InstallManager.getInstance();
		String packageName = InstallManager.getFailedPackageName(intent);
		activity.updateDownloadStatus(packageName, -1);
	}

}
