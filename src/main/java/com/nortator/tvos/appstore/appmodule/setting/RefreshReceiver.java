/*
 * Re-runs the installing activity's download refresh on any broadcast it receives.
 */
package com.nortator.tvos.appstore.appmodule.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** 刷新接收 */
final class RefreshReceiver extends BroadcastReceiver {

	final AppInstallingActivity activity;

	RefreshReceiver(AppInstallingActivity appInstallingActivity) {
		this.activity = appInstallingActivity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// The intent's action is not checked, so the intent filter used at registration decides
		// which broadcasts trigger this.
		activity.refreshDownloads();
	}

}
