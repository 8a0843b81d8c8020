/*
 * When the watched download cursor's data set changes, starts an async download query filtered by
 * status 7, whose results refresh the activity's download map and visible items.
 */
package com.nortator.tvos.appstore.appmodule.setting.update;

import android.database.DataSetObserver;

import com.nortator.tvos.downloadprovider.DownloadQuery2;

final class DataChangeObserver extends DataSetObserver {

	final AppUpdateActivity activity;

	DataChangeObserver(AppUpdateActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onChanged() {
		DownloadQuery2 query2 = new DownloadQuery2().setFilterByStatus(7);
		activity.downloadManager.queryAsync(query2, new UpdateQueryListener(activity));
	}
}
