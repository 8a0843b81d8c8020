/*
 * Merges the rows of a status-7 download query into the activity's download map and refreshes the
 * visible items if any row belonged to an app on this page. It runs once when the page opens and
 * again whenever the watched cursor reports a change.
 */
package com.nortator.tvos.appstore.appmodule.setting.update;

import android.database.Cursor;
import android.widget.Toast;

import com.nortator.tvos.appstore.AndroidApplication;
import com.nortator.tvos.appstore.application.util.DownloadHelper;
import com.nortator.tvos.appstore.appmodule.appmanager.model.AppDownloadingModel;
import com.nortator.tvos.downloadprovider.DownloadQuery;
import com.nortator.tvos.downloadprovider.DownloadQueryListener;

import java.util.HashMap;

final class UpdateQueryListener implements DownloadQueryListener {

	final AppUpdateActivity activity;

	UpdateQueryListener(AppUpdateActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onQueryComplete(DownloadQuery query, Cursor cursor) {

		while (cursor.moveToNext()) {
			long idIdx = cursor.getLong(cursor.
					getColumnIndexOrThrow("_id"));
			String userIdIdx = cursor.getString(cursor.
					getColumnIndexOrThrow("user_id"));
			// The first segment of user_id is used as the package name, and the third segment as
			// the version.
			String pkg = DownloadHelper.getInstance(AndroidApplication.instance).parseFirstSegment(userIdIdx);
			// Rows for other apps are skipped and leave the flag untouched.
			if (activity.packageNames.contains(pkg)) {
				activity.hasPendingUpdates = true;
			} else {
				continue;
			}
			long totalIdx = cursor.getLong(cursor.
					getColumnIndexOrThrow("total_size"));
			int statusIdx = cursor.getInt(cursor.
					getColumnIndexOrThrow("status"));
			// Status 16 shows a failure toast, but the row is still stored.
			if (statusIdx == 16) {
				Toast.makeText(activity, "失败了", Toast.LENGTH_SHORT).show();
			}
			long currentIdx = cursor.getLong(cursor.
					getColumnIndexOrThrow("bytes_so_far"));
			String typeIdx = cursor.getString(cursor.
					getColumnIndexOrThrow("media_type"));
			String versionIdx = DownloadHelper.getInstance(AndroidApplication.instance).parseThirdSegment(userIdIdx);

			AppDownloadingModel appDownloadingModel = new AppDownloadingModel(idIdx,
					pkg, versionIdx, currentIdx, totalIdx, statusIdx, typeIdx);

			if (activity.downloadingApps == null) {
				activity.downloadingApps = new HashMap<String, AppDownloadingModel>();
			}
			// One entry per package; a later row overwrites an earlier one.
			activity.downloadingApps.put(pkg, appDownloadingModel);
		}
		cursor.close();

		// refreshWidgets needs the map to be non-null, which holds whenever the flag is set.
		if (activity.hasPendingUpdates) {
			activity.refreshWidgets();
		}

		activity.hasPendingUpdates = false;
	}

}
