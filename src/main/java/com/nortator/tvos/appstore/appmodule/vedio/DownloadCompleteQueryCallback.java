/*
 * Reads the first row returned for a completed download and updates the ChoosePlayerDialog,
 * reached through the owning DownloadCompleteReceiver. The row's user_id becomes a package key,
 * and its status decides whether entries are pruned before the app list is rebuilt.
 */
package com.nortator.tvos.appstore.appmodule.vedio;

import android.database.Cursor;
import android.util.Log;

import com.nortator.tvos.appstore.AndroidApplication;
import com.nortator.tvos.appstore.AppConstants;
import com.nortator.tvos.appstore.application.util.DownloadHelper;
import com.nortator.tvos.downloadprovider.DownloadQuery;
import com.nortator.tvos.downloadprovider.DownloadQueryListener;

/**
 * 应用下载完成查询回调
 * 处理下载完成事件，查询下载状态并更新UI
 *
 * @see DownloadQueryListener
 */
final class DownloadCompleteQueryCallback implements DownloadQueryListener {
	// 所属的DownloadCompleteReceiver，用于访问宿主类实例
	private final DownloadCompleteReceiver receiver;

	DownloadCompleteQueryCallback(DownloadCompleteReceiver receiver) {
		this.receiver = receiver;
	}

	/**
	 * 查询完成回调
	 * 当应用下载完成后，更新应用列表显示
	 *
	 * @param query  下载查询对象
	 * @param cursor 查询结果游标
	 */
	@Override
	public final void onQueryComplete(DownloadQuery query, Cursor cursor) {
		// The null check sits inside try, so the finally guard covers both a null cursor and a
		// real one; only a real cursor is closed.
		try {
			if (cursor == null) {
				return;
			}
			if (cursor.moveToFirst()) {
				DownloadHelper.getInstance(receiver.host.context);
				String userId = DownloadHelper.parseFirstSegment(cursor.getString(cursor
					.getColumnIndexOrThrow("user_id")));
				int status = cursor.getInt(cursor.getColumnIndexOrThrow("status"));
				// Status 8 rebuilds the list only when downloads already holds this package. Any
				// other status removes the package and rebuilds the list without that check.
				if (status == 8) {
					if (receiver.host.downloads != null && receiver.host.downloads.containsKey(userId)) {
						if (AppConstants.isDebug) {
							Log.e("AppInstallFragment", userId + " onReceive下载完成");
						}
						// The main process calls removeFinishedDownloads, while other processes update just
						// this userId.
						if (AndroidApplication.isMainProcess) {
							receiver.host.removeFinishedDownloads();
						} else {
							receiver.host.removePackage(userId);
						}
						receiver.host.populateAppList();
					}

				} else {
					receiver.host.removePackage(userId);
					receiver.host.populateAppList();
				}
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}
}
