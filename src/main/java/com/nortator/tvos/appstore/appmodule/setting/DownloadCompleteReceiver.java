/*
 * Listens for the app's own download-complete broadcast and starts an asynchronous query for that
 * download's row.
 */
package com.nortator.tvos.appstore.appmodule.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nortator.tvos.downloadprovider.DownloadQuery2;

/** 下载完成接收 */
final class DownloadCompleteReceiver extends BroadcastReceiver {

	final AppInstallingActivity activity;

	DownloadCompleteReceiver(AppInstallingActivity appInstallingActivity) {
		this.activity = appInstallingActivity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("com.nortator.tvos.appstore.DOWNLOAD_COMPLETE")) {

			// -1 is the default when the extra is absent, and no query is made in that case.
			long id = intent.getLongExtra("extra_download_id", -1);

			if (id != -1) {
				DownloadQuery2 idQuery = new DownloadQuery2().setFilterById(id);
				// DownloadCompleteQueryCallback handles the row and reaches the activity through
				// this receiver.
				activity.downloadQuery.query(idQuery, new DownloadCompleteQueryCallback(this));
			}
		}
	}

}
