/*
 * Listens for connectivity broadcasts, records whether the active network is a usable Wi-Fi,
 * Ethernet or mobile link, and tells an optional listener. It must be registered for
 * CONNECTIVITY_ACTION. hasConnection reflects only the latest such broadcast.
 */
package com.nortator.tvos.appstore.application.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectivityReceiver extends BroadcastReceiver {

	private ConnectivityManager connectivityManager;
	/**
	 * Starts false, so hasConnection reports no link until the first connectivity broadcast
	 * arrives.
	 */
	private boolean connection = false;
	private OnNetworkAvailableListener onNetworkAvailableListener;

	public boolean hasConnection() {
		return connection;
	}

	public ConnectivityReceiver(){
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		// The manager is looked up on each broadcast because the no-argument constructor has no
		// context to fetch it from.
		connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

		// Broadcasts with any other action leave both the flag and the listener untouched.
		if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {

			NetworkInfo info = connectivityManager.getActiveNetworkInfo();
			// Example: an available Bluetooth network sets connection to false, and the branch
			// below then fires neither callback, because only the three listed types notify.
			connection = (info != null) && info.isAvailable() && (info.getType() == ConnectivityManager.TYPE_WIFI || info.getType() == ConnectivityManager.TYPE_ETHERNET || info.getType() == ConnectivityManager.TYPE_MOBILE);
			// A null or unavailable network is the only path to onNetworkUnavailable.
			if ((info != null) && info.isAvailable()) {
				if (info.getType() == ConnectivityManager.TYPE_WIFI) {
					if (onNetworkAvailableListener != null)
						onNetworkAvailableListener.onNetworkAvailable();
				} else if (info.getType() == ConnectivityManager.TYPE_ETHERNET) {
					if (onNetworkAvailableListener != null)
						onNetworkAvailableListener.onNetworkAvailable();
				} else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
					if (onNetworkAvailableListener != null)
						onNetworkAvailableListener.onNetworkAvailable();
				}
			} else {
				// The listener is optional; with none set, only the connection flag changes.
				if (onNetworkAvailableListener != null){
					onNetworkAvailableListener.onNetworkUnavailable();
				}

			}
		}
	}

	public void setOnNetworkAvailableListener(OnNetworkAvailableListener onNetworkAvailableListener) {
		this.onNetworkAvailableListener = onNetworkAvailableListener;
	}

	public interface OnNetworkAvailableListener {
		void onNetworkAvailable();

		void onNetworkUnavailable();
	}

}
