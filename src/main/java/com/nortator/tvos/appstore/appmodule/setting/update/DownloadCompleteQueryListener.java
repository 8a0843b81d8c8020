/*
 * Handles the result of the by-id query started when a download-complete broadcast arrives. Each
 * row whose user_id has a listed package as its first segment becomes an AppDownloadingModel in
 * the activity's map. If any row matched, the visible items are refreshed once.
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

final class DownloadCompleteQueryListener implements DownloadQueryListener {

	final DownloadCompleteReceiver receiver;

	DownloadCompleteQueryListener(DownloadCompleteReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public final void onQueryComplete(DownloadQuery query, Cursor cursor) {

		AppUpdateActivity activity = receiver.activity;

		String packageNameIdx;

		while (cursor.moveToNext()) {
			long idIdx = cursor.getLong(cursor
					.getColumnIndexOrThrow("_id"));
			String userIdIdx = cursor.getString(cursor
					.getColumnIndexOrThrow("user_id"));
			packageNameIdx = DownloadHelper.getInstance(AndroidApplication.instance).parseFirstSegment(
					userIdIdx);
			// Rows for apps not on this page are skipped without touching the map.
			if (activity.packageNames.contains(packageNameIdx)) {
				activity.hasPendingUpdates = true;
			} else {
				continue;
			}
			long totalIdx = cursor.getLong(cursor
					.getColumnIndexOrThrow("total_size"));
			final int statusIdx = cursor.getInt(cursor
					.getColumnIndexOrThrow("status"));
			// Status 16 only adds a failure toast; the row is still stored with that status.
			if (statusIdx == 16) {
				Toast.makeText(activity, "失败了", Toast.LENGTH_SHORT).show();
			}
			long currentIdx = cursor.getLong(cursor
					.getColumnIndexOrThrow("bytes_so_far"));
			String typeIdx = cursor.getString(cursor
					.getColumnIndexOrThrow("media_type"));
			String versionIdx = DownloadHelper.getInstance(AndroidApplication.instance).parseThirdSegment(
					userIdIdx);

			AppDownloadingModel appDownloadingModel = new AppDownloadingModel(idIdx,
					packageNameIdx, versionIdx, currentIdx, totalIdx, statusIdx, typeIdx);

			if (activity.downloadingApps == null) {
				activity.downloadingApps = new HashMap<>();
			}
			// Keyed by package, so a newer row replaces the previous one for the same app.
			activity.downloadingApps.put(packageNameIdx, appDownloadingModel);
		}
		cursor.close();

		if (activity.hasPendingUpdates) {
			activity.refreshWidgets();
		}

		// Reset after every run so the flag cannot carry over into the next query's decision.
		activity.hasPendingUpdates = false;
	}

}
