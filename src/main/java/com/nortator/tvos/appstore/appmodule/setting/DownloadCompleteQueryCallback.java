/*
 * Handles the lookup of one finished download. It reads only the first row, then refreshes or
 * removes the matching installing entry and redraws the list.
 */
package com.nortator.tvos.appstore.appmodule.setting;

import android.database.Cursor;
import android.util.Log;

import com.nortator.tvos.appstore.AppConstants;
import com.nortator.tvos.appstore.application.util.DownloadHelper;
import com.nortator.tvos.downloadprovider.DownloadQuery;
import com.nortator.tvos.downloadprovider.DownloadQueryListener;

/** 下载完成查询回调 */
final class DownloadCompleteQueryCallback implements DownloadQueryListener {

	final DownloadCompleteReceiver receiver;

	DownloadCompleteQueryCallback(DownloadCompleteReceiver downloadCompleteReceiver) {
		this.receiver = downloadCompleteReceiver;
	}

	@Override
	public final void onQueryComplete(final DownloadQuery query, final Cursor cursor) {
		try {
			if (cursor != null && cursor.moveToFirst()) {
				// The key is the first segment of user_id, the same key that downloadedMap and
				// removePackage use.
				String key = DownloadHelper.getInstance(receiver.activity.context).parseFirstSegment(
						cursor.getString(cursor.getColumnIndexOrThrow("user_id")));
				int status = cursor.getInt(cursor.getColumnIndexOrThrow("status"));
				// Status 8 only matters for keys already in downloadedMap; a status-8 key that is
				// not there causes no change. Any other status drops the entry at once.
				if (status == 8) {

					if (receiver.activity.downloadedMap != null && receiver.activity.downloadedMap.containsKey(key)) {// 已下载

						if (AppConstants.isDebug) {
							Log.e("AppInstallFragment", key + " onReceive下载完成");
						}
						// With receivers enabled, the whole list is queried again; otherwise only
						// this key is removed.
						if (receiver.activity.receiversEnabled) {
							receiver.activity.refreshDownloads();
						} else {
							AppInstallingActivity.removePackage(receiver.activity, key);
						}
						if (receiver.activity.adapter != null) {
							receiver.activity.refreshView();
						}

					}

				} else {

					AppInstallingActivity.removePackage(receiver.activity, key);
					if (receiver.activity.adapter != null) {
						receiver.activity.refreshView();
					}

				}

			}

		} finally {
			// Closing in finally also runs when a missing column makes getColumnIndexOrThrow
			// throw.
			if (cursor != null) {
				cursor.close();
			}
		}

	}

}
