/*
 * Walks every row of a download-provider cursor and turns each kept row into a Downloaded entry
 * with a local status. It records the entry on the ChoosePlayerDialog under a package key parsed
 * from user_id, then asks the dialog to refresh its progress views. The dialog owns the download
 * map, and this callback writes to it only through addDownload.
 */
package com.nortator.tvos.appstore.appmodule.vedio;

import android.database.Cursor;

import com.nortator.tvos.appstore.AndroidApplication;
import com.nortator.tvos.appstore.AppConstants;
import com.nortator.tvos.appstore.appmodule.setting.model.Downloaded;
import com.nortator.tvos.appstore.application.util.DownloadHelper;
import com.nortator.tvos.appstore.application.util.InstallManager;
import com.nortator.tvos.downloadprovider.DownloadQuery;
import com.nortator.tvos.downloadprovider.DownloadQueryListener;

import java.util.List;

/**
 * 应用下载状态查询回调
 * 处理下载数据库返回的Cursor数据，更新应用的下载状态和下载进度，并刷新应用列表界面
 *
 * @see DownloadQueryListener
 */
final class AppInstallQueryCallback implements DownloadQueryListener {
	// 所属的ChoosePlayerDialog，用于更新数据
	private final ChoosePlayerDialog host;

	/**
	 * 构造函数
	 *
	 * @param host 所属的ChoosePlayerDialog
	 */
	AppInstallQueryCallback(ChoosePlayerDialog host) {
		this.host = host;
	}

	/**
	 * 处理数据库查询结果
	 *
	 * @param query  查询对象
	 * @param cursor 查询返回的Cursor
	 */
	@Override
	public final void onQueryComplete(DownloadQuery query, Cursor cursor) {
		// A null cursor returns before refreshProgressViews, so no refresh happens.
		if (cursor == null) {
			return;
		}
		// The finally block closes the cursor even if the loop throws, for example the
		// IllegalArgumentException from getColumnIndexOrThrow when a column is missing.
		try {
			if (cursor.getCount() == 0) {
				if (AppConstants.isDebug) {
				}
			} else {
				while (cursor.moveToNext()) {
					final int status = cursor.getInt(cursor.getColumnIndexOrThrow("status"));
					int index = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
					DownloadHelper.getInstance(host.context);
					// user_id is cut to its first segment by parseFirstSegment. That value is the
					// key passed to addDownload and matched against the pending install task keys.
					String userId = DownloadHelper.parseFirstSegment(cursor.getString(cursor
						.getColumnIndexOrThrow("user_id")));
					int bytes_so_far = cursor.getInt(cursor.getColumnIndexOrThrow("bytes_so_far"));
					int total_size = cursor.getInt(cursor.getColumnIndexOrThrow("total_size"));
					// Rows with total_size below -1 are skipped entirely. A total_size of exactly
					// -1 is kept and handled by the unknown-size branch.
					if (total_size >= -1) {

						// 创建一个新的下载实体
						Downloaded download = new Downloaded(bytes_so_far, total_size, index);
						// Provider status maps to local status in branch order. 4 becomes 2. 8
						// becomes 4, but only in the main process and only for pending install
						// tasks. Otherwise an unknown size becomes 1 and partial progress becomes
						// 3. For example, status 2 with bytes_so_far 500 and total_size 1000
						// reaches the last branch and is stored as 3. A row whose bytes equal its
						// total and whose status is neither 4 nor 8 is not stored.
						if (status == 4) {
							download.status = 2;
							host.addDownload(userId, download);

							if (AppConstants.isDebug) {
							}
							// 主进程中，只更新待安装任务里的应用
						} else if (AndroidApplication.isMainProcess && status == 8) {
							download.status = 4;

							List<String> pendingTasks = InstallManager.getInstance().getPendingTaskKeys();
							if (pendingTasks != null && pendingTasks.contains(userId)) {
								// 更新下载状态
								host.addDownload(userId, download);

							}
							// 总大小未知
						} else if (total_size == -1) {
							download.status = 1;
							host.addDownload(userId, download);
							if (AppConstants.isDebug) {
							}
							// 处理下载进行中但尚未完成的情况
						} else if (bytes_so_far < total_size) {
							download.status = 3;
							host.addDownload(userId, download);
							if (AppConstants.isDebug) {
							}
						}
					}
				}
			}
		} finally {
			cursor.close();
		}
		// 刷新界面，以反映下载状态的变化
		host.refreshProgressViews();
	}
}
