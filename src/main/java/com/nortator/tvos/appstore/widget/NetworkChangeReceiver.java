package com.nortator.tvos.appstore.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Registered by NetworkRetryDialog while it shows: once a network is available again the dialog
 * closes itself (its dismiss releases this receiver).
 */
final class NetworkChangeReceiver extends BroadcastReceiver {

	final NetworkRetryDialog dialog;

	NetworkChangeReceiver(NetworkRetryDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		if (info != null && info.isAvailable() && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

}
