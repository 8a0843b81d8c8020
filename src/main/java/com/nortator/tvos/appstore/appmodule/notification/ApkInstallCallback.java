/*
 * Download listener that, when an APK arrives, installs it under the TOOLS_PACKAGE key. In the
 * main process it installs silently and queues a PendingInstall; in any other process it closes
 * the activity's dialog and starts a visible install. On failure it only closes the dialog.
 */
package com.nortator.tvos.appstore.appmodule.notification;

import com.nortator.tvos.appstore.AndroidApplication;
import com.nortator.tvos.appstore.AppConstants;
import com.nortator.tvos.appstore.application.util.InstallManager;
import com.nortator.tvos.appstore.application.util.PendingInstall;
import com.nortator.tvos.appstore.callback.ApkDownloadListener;

/**
 * Download listener whose installs and pending tasks carry TOOLS_PACKAGE.
 */
final class ApkInstallCallback implements ApkDownloadListener {

	/**
	 * Passed to the installer and stored as the pending task's app name, not its package.
	 */
	final String packageName;

	final NotificationActivity activity;

	ApkInstallCallback(NotificationActivity ctx, String pkg) {
		activity = ctx;
		packageName = pkg;
	}

	public final void onAPKDownloadStart() {
		
	}

	public final void onAPKDownloadSuccess(String apkFile) {
		
		// The silent-install path leaves the dialog open; only the other path and the failure
		// callback dismiss it.
		if (AndroidApplication.isMainProcess) {
			// The pending task is queued only when silentInstall reports true, keyed by
			// TOOLS_PACKAGE.
			if (InstallManager.silentInstall(activity, "file://" + apkFile, AppConstants.TOOLS_PACKAGE, packageName)) {
				PendingInstall pi = new PendingInstall();
				pi.setPackageName(AppConstants.TOOLS_PACKAGE);
				pi.setAppName(packageName);
				InstallManager.getInstance().addPendingTask(AppConstants.TOOLS_PACKAGE, pi);
			}
		} else {
			if (activity.dialog != null && activity.dialog.isShowing()
					) {
				activity.dialog.dismiss();
			}

			InstallManager.installNotQuiet(activity, apkFile, AppConstants.TOOLS_PACKAGE, packageName);
		}
	}

	public final void onAPKDownloadFailure(String error) {
		if (activity.dialog != null && activity.dialog.isShowing()
				) {
			activity.dialog.dismiss();
		}
	}
}
