/*
 * Turns a download-complete broadcast into an async query for that single download id, whose
 * result DownloadCompleteQueryListener merges into the activity's download map.
 */
package com.nortator.tvos.appstore.appmodule.setting.update;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nortator.tvos.downloadprovider.DownloadQuery2;

/**
 * App下载完成的广播接收器,接收广播后,就去查询响应的Cursor.
 */
final class DownloadCompleteReceiver extends BroadcastReceiver {

	final AppUpdateActivity activity;

	DownloadCompleteReceiver(AppUpdateActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals("com.nortator.tvos.appstore.DOWNLOAD_COMPLETE")) {
			// 调用DownloadQuery2查询数据
			long id = intent.getLongExtra("extra_download_id", -1L);
			// An intent without the id extra yields -1 and is ignored.
			if (id != -1L) {
				DownloadQuery2 query2 = new DownloadQuery2().setFilterById(id);
				activity.downloadManager.queryAsync(query2,
						new DownloadCompleteQueryListener(this));
			}
		}
	}
}
