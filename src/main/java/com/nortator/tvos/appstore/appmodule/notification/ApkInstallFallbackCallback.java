/*
 * Download listener matching ApkInstallCallback step for step, except that every install and
 * pending task is keyed by EXTRA_TOOLS_PACKAGE. Main-process success installs silently and queues
 * a PendingInstall when that install succeeds; other processes close the dialog and start a
 * visible install; failure only closes the dialog.
 */
package com.nortator.tvos.appstore.appmodule.notification;

import com.nortator.tvos.appstore.AndroidApplication;
import com.nortator.tvos.appstore.AppConstants;
import com.nortator.tvos.appstore.application.util.InstallManager;
import com.nortator.tvos.appstore.application.util.PendingInstall;
import com.nortator.tvos.appstore.callback.ApkDownloadListener;

/**
 * Same flow as ApkInstallCallback, but installs and pending tasks carry EXTRA_TOOLS_PACKAGE instead.
 */
final class ApkInstallFallbackCallback implements ApkDownloadListener {

	final String packageName;

	final NotificationActivity activity;

	ApkInstallFallbackCallback(NotificationActivity ctx, String pkg) {
		activity = ctx;
		packageName = pkg;
	}

	public final void onAPKDownloadStart() {
		
	}

	public final void onAPKDownloadSuccess(String apkFile) {
		
		if (AndroidApplication.isMainProcess) {
			if (InstallManager.silentInstall(activity, "file://" + apkFile, AppConstants.EXTRA_TOOLS_PACKAGE, packageName)) {
				PendingInstall pi = new PendingInstall();
				pi.setPackageName(AppConstants.EXTRA_TOOLS_PACKAGE);
				pi.setAppName(packageName);
				// The task is queued only after silentInstall returns true, so a failed install
				// leaves no pending entry.
				InstallManager.getInstance().addPendingTask(AppConstants.EXTRA_TOOLS_PACKAGE, pi);
			}
		} else {
			// Unlike the failure handler, this branch also checks that the activity reference is
			// non-null.
			if (activity != null  
					&& activity.dialog != null && activity.dialog.isShowing()
					) {
				activity.dialog.dismiss();
			}

			// The visible install starts whether or not a dialog was showing.
			InstallManager.installNotQuiet(activity, apkFile, AppConstants.EXTRA_TOOLS_PACKAGE, packageName);
		}
	}

	public final void onAPKDownloadFailure(String error) {
		if (this != null && activity.dialog != null && activity.dialog.isShowing()
				) {
			activity.dialog.dismiss();
		}
	}
}
