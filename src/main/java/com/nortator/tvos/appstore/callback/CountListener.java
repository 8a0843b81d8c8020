/*
 * Receives a new count; InstallReceiver passes the app details list size.
 */
package com.nortator.tvos.appstore.callback;

public interface CountListener {
	public void onCountChanged(int count);
}
