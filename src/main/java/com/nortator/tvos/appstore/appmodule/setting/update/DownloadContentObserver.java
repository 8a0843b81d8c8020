/*
 * Re-runs the status-7 download query whenever the watched cursor's content changes. The Handler
 * given to the superclass is bound to the constructing thread's looper, so onChange is delivered
 * there.
 */
package com.nortator.tvos.appstore.appmodule.setting.update;

import android.database.ContentObserver;
import android.os.Handler;

import com.nortator.tvos.downloadprovider.DownloadQuery2;

final class DownloadContentObserver extends ContentObserver {

	final AppUpdateActivity activity;

	public DownloadContentObserver(AppUpdateActivity activity) {
		super(new Handler());
		this.activity = activity;
	}

	@Override
	public final void onChange(boolean selfChange) {
        DownloadQuery2 query2 = new DownloadQuery2().setFilterByStatus(7);
        activity.downloadManager.queryAsync(query2, new UpdateQueryListener(activity));
	}

}
