/*
 * Turns the download database query into the installing-apps model. Each row gets a display status
 * and is added under its key. The screen then either fetches app info, shows the list, or shows
 * the empty state.
 */
package com.nortator.tvos.appstore.appmodule.setting;

import android.database.Cursor;
import android.util.Log;
import android.view.View;

import com.nortator.tvos.appstore.AppConstants;
import com.nortator.tvos.appstore.application.util.DownloadHelper;
import com.nortator.tvos.appstore.application.util.InstallManager;
import com.nortator.tvos.appstore.appmodule.setting.model.Downloaded;
import com.nortator.tvos.downloadprovider.DownloadQuery;
import com.nortator.tvos.downloadprovider.DownloadQueryListener;

import java.util.List;

/** 数据库查询回调 */
final class DownloadQueryCallback implements DownloadQueryListener {

	final AppInstallingActivity activity;

	DownloadQueryCallback(AppInstallingActivity appInstallingActivity) {
		this.activity = appInstallingActivity;
	}

	@Override
	public final void onQueryComplete(final DownloadQuery query, final Cursor cursor) {
		// A null cursor skips both the row loop and the display step below.
		if (cursor != null) {
			try {
				if (cursor.getCount() == 0) {
					if (AppConstants.isDebug) {
						Log.i("AppInstallFragment", "查库返回数据的条数为0");
					}
				} else {
					String key;
					while (cursor.moveToNext()) {
						int status = cursor.getInt(cursor.getColumnIndexOrThrow("status"));

						int id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
						key = DownloadHelper.getInstance(activity.context).parseFirstSegment(
								cursor.getString(cursor.getColumnIndexOrThrow("user_id")));
						int currentSize = cursor.getInt(cursor.getColumnIndexOrThrow("bytes_so_far"));
						int totalSize = cursor.getInt(cursor.getColumnIndexOrThrow("total_size"));
						// Rows with total_size below -1 are skipped entirely.
						if (totalSize >= -1) {
							Downloaded downloaded = new Downloaded(currentSize, totalSize, id);

							// The branches are tested in order, so status 4 wins over the size
							// checks: a status-4 row with total_size -1 gets 2, not 1.
							if (status == 4) {
								downloaded.status = 2;

								AppInstallingActivity.addDownloading(activity, key, downloaded);
								if (AppConstants.isDebug) {
									Log.i("AppInstallFragment", "getDataModels===============================");
								}
							} else if (activity.receiversEnabled && status == 8) {
								downloaded.status = 4;

								List<String> pendingKeys = InstallManager.getInstance().getPendingTaskKeys();

								if (pendingKeys != null && pendingKeys.contains(key)) {
									AppInstallingActivity.addDownloading(activity, key, downloaded);
								}
							} else if (totalSize == -1) {
								downloaded.status = 1;//正在等待
								AppInstallingActivity.addDownloading(activity, key, downloaded);
								if (AppConstants.isDebug) {
									Log.e("AppInstallFragment", key + "查询正在等待的包");
								}

							} else if (currentSize < totalSize) {
								downloaded.status = 3;//正在下
								AppInstallingActivity.addDownloading(activity, key, downloaded);

								if (AppConstants.isDebug) {
									Log.e("AppInstallFragment", key + "查询正在下载的包");
								}
							}
						}
					}
				}
			} finally {
				cursor.close();
			}
			Log.i("AppInstallFragment", "isNeedSendRequest==================" + activity.dirty);
			// dirty decides whether app info must be fetched. Otherwise the list is shown only
			// when an adapter exists; without one, the empty layout is shown and takes focus.
			if (activity.dirty) {// 需要请求网络
				Log.i("AppInstallFragment", "请求网络");

				AppInstallingActivity.requestAppInfos(activity);
			} else {
				if (activity.adapter != null) {
					AppInstallingActivity.showInstallingApps(activity);
					return;
				}

				activity.noInstallingLayout.setVisibility(View.VISIBLE);
				activity.listLayout.setVisibility(View.GONE);
				activity.noAppButton.requestFocus();
			}
		}
	}

}
