/*
 * Resets the detail page state when InstallManager reports a failed package that matches the shown
 * app. An installed package gets 9 or 3 by isUpdatable, any other gets 0, and then the button is
 * updated.
 */
package com.nortator.tvos.appstore.appmodule.detail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nortator.tvos.appstore.application.util.CommonUtils;
import com.nortator.tvos.appstore.application.util.InstallManager;

final class PackageChangeReceiver extends BroadcastReceiver {
	final DetailActivity activity;

	PackageChangeReceiver(final DetailActivity _activity) {
		this.activity = _activity;
	}

	public final void onReceive(final Context context, final Intent intent) {
		// action holds the package name from getFailedPackageName; when it is null there is
		// nothing to act on.
		String action = InstallManager.getInstance().getFailedPackageName(intent);
		if ((action != null) && (activity.appDetails != null) && (activity.appDetails.pkg.equals(action))) {
			if (CommonUtils.isPackageInstalled(context, activity.appDetails.pkg)) {
				if (activity.isUpdatable(activity.appDetails.pkg)) {
					activity.installState = 9;
				} else {
					activity.installState = 3;
				}
			} else {
				activity.installState = 0;
			}
			activity.applyButtonState(activity.installState);
		}
	}
}
