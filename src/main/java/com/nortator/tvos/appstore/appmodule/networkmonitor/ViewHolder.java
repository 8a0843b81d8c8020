/*
 * Caches a list row's child views in its tag so that NetworkInfoAdapter looks them up only once
 * per inflated row.
 */
package com.nortator.tvos.appstore.appmodule.networkmonitor;

import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder {
	final NetworkMonitorActivity activity;
	ImageView icon;
	TextView name;
	TextView type;
	TextView upload;
	TextView download;

	ViewHolder(NetworkMonitorActivity activity) {
		this.activity = activity;
	}

}
