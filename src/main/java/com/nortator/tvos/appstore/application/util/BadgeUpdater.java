/*
 * Sends a badge-update broadcast that names this app's package and LoadingActivity. Its count
 * equals the size of the application's app-details list, and it goes both system-wide and through
 * the in-process LocalBroadcastManager.
 */
package com.nortator.tvos.appstore.application.util;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.nortator.tvos.appstore.AndroidApplication;
import com.nortator.tvos.appstore.appmodule.loading.LoadingActivity;

public final class BadgeUpdater {
	public static void sendBadgeUpdate() {
		// Does nothing until the application instance is set, so a call made before the
		// application starts is dropped silently.
		if (AndroidApplication.instance != null) {
			Intent badgeintent = new Intent();
			// Both names refer to one Intent, so the same object and extras go out on both
			// channels below.
			Intent localIntentBagde = badgeintent;

			badgeintent.setAction("android.intent.action.LETV_BADGE_MESSAGE.UPDATE");
			localIntentBagde.putExtra("packageName", AndroidApplication.instance.getPackageName());
			localIntentBagde.putExtra("className", LoadingActivity.class.getName());
			localIntentBagde.putExtra("msgType", 0);
			// The count stays 0 when the details list is null.
			int count = 0;
			if (AndroidApplication.instance.getAppDetailsList() != null) {
				count = AndroidApplication.instance.getAppDetailsList().size();
			}
			localIntentBagde.putExtra("msgCount", count);
			AndroidApplication.instance.sendBroadcast(badgeintent);
			LocalBroadcastManager.getInstance(AndroidApplication.instance).sendBroadcast(localIntentBagde);
		}
	}
}
