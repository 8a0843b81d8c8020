/*
 * Broadcast receiver that ends the activity's wait for a plugin install. Every recognised action
 * first dismisses the activity's dialog if it is showing. The four success actions for accelerate,
 * clean, net test and net speed-up then open the matching plugin activity through launchComponent.
 * The file-manager success action opens the file manager instead. The failure action only closes
 * the dialog, and any other action is ignored.
 */
package com.nortator.tvos.appstore.appmodule.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class AppInstallReceiver extends BroadcastReceiver {

	final NotificationActivity activity;

	AppInstallReceiver(NotificationActivity ctx) {
		activity = ctx;
	}

	/**
	 * Actions are matched by exact string equality, checked in order, and intent.getAction() is
	 * dereferenced directly, so an action must be present.
	 */
	public final void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("com.nortator.tvos.appstore.quite.accelerate_install_success_dl")) {
			if (activity.dialog != null && activity.dialog.isShowing()
					) {
				activity.dialog.dismiss();
			}
			
			// launchComponent is given the class name of the activity to open in the installed
			// plugin.
			activity.launchComponent("com.nortator.tvmgrserver.LetvAccelerateActivity");
		} else if (intent.getAction().equals("com.nortator.tvos.appstore.quite.clean_install_success_dl")) {
			if (activity.dialog != null && activity.dialog.isShowing()
					) {
				activity.dialog.dismiss();
			}
			
			activity.launchComponent("com.nortator.tvmgrserver.LetvCleanActivity");
		} else if (intent.getAction().equals("com.nortator.tvos.appstore.quite.install_failed_dl")) {
			if (activity.dialog != null && activity.dialog.isShowing()
					) {
				activity.dialog.dismiss();
			}
		} else if (intent.getAction().equals("com.nortator.tvos.appstore.quite.nettest_install_success_dl")) {
			if (activity.dialog != null && activity.dialog.isShowing()
					) {
				activity.dialog.dismiss();
			}
			activity.launchComponent("com.nortator.tvmgrserver.LetvSpeedTestActivity");
		} else if (intent.getAction().equals("com.nortator.tvos.appstore.quite.netspeedup_install_success_dl")) {
			if (activity.dialog != null && activity.dialog.isShowing()
					) {
				activity.dialog.dismiss();
			}
			activity.launchComponent("com.nortator.tvmgrserver.LetvNetworkUpActivity");
		} else if (intent.getAction().equals("com.nortator.tvos.appstore.quite.filemgr_install_success_dl")) {
			if (activity.dialog != null && activity.dialog.isShowing()
					) {
				activity.dialog.dismiss();
			}
			
			// The file manager opens through its own method, not launchComponent.
			activity.openFileManager();
		}
	}//onReceive
}//class AppInstallReceiver
