/*
 * Handler that runs showFrequentApps with the activity's frequentApps when it gets message 30001,
 * which the app-list loader sends once the list is built.
 */
package com.nortator.tvos.appstore.appmodule.notification;

import android.os.Handler;
import android.os.Message;

final class NotificationHandler extends Handler {

	final NotificationActivity activity;

	NotificationHandler(NotificationActivity ctx) {
		// The no-argument Handler constructor binds this handler to the looper of the thread that
		// creates it.
		super();
		activity = ctx;
	}

	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 30001:
			activity.showFrequentApps(activity.frequentApps);
			break;

		default:
			break;
		}
	}
}
