package com.nortator.tvos.appstore.broadcast;

import android.database.Cursor;
import android.net.Uri;

import com.nortator.tvos.appstore.application.util.DownloadHelper;
import com.nortator.tvos.downloadprovider.DownloadQuery;
import com.nortator.tvos.downloadprovider.DownloadQueryListener;

/**
 * Gets the row of the finished download: a successful APK is reported as completed (type 2) and
 * handed to the installer. Failed or other rows are left alone.
 */
final class DownloadQueryCallback implements DownloadQueryListener {

	final DownloadCompleteBroadcastReciver receiver;

	DownloadQueryCallback(DownloadCompleteBroadcastReciver receiver) {
		this.receiver = receiver;
	}

	@Override
	public final void onQueryComplete(DownloadQuery query, Cursor cursor) {
		try {
			if (cursor == null || !cursor.moveToFirst()) {
				return;
			}
			int status = cursor.getInt(cursor.getColumnIndexOrThrow("status"));
			String mediaType = cursor.getString(cursor.getColumnIndexOrThrow("media_type"));
			if (status != 8 || !"application/vnd.android.package-archive".equals(mediaType)) {
				return;
			}
			// Segments as DownloadHelper.startDownload wrote them: package, file, app name,
			// eventid (version name), col (version code).
			String userId = cursor.getString(cursor.getColumnIndexOrThrow("user_id"));
			String packageName = DownloadHelper.parseFirstSegment(userId);
			String appName = DownloadHelper.parseThirdSegment(userId);
			String filePath = Uri.parse(cursor.getString(cursor.getColumnIndexOrThrow("local_uri"))).getPath();
			receiver.reportDownloadCompleted(packageName, appName, DownloadHelper.parseFourthSegment(userId),
					DownloadHelper.parseFifthSegment(userId));
			receiver.installApk(filePath, packageName, appName);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}
}
