/*
 * Listens for the app store's DOWNLOAD_COMPLETE broadcast. For a valid download id it queries that
 * one download and hands the cursor to DownloadCompleteQueryCallback, which updates the detail
 * activity.
 */
package com.nortator.tvos.appstore.appmodule.detail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nortator.tvos.appstore.application.util.DownloadHelper;
import com.nortator.tvos.downloadprovider.DownloadQuery2;

/**
 * 下载完成接受 ClassName: DownloadCompleteReceiver.java
 * 
 */
final class DownloadCompleteReceiver extends BroadcastReceiver {
	final DetailActivity activity;

	DownloadCompleteReceiver(final DetailActivity _activity) {
		activity = _activity;
	}

	DownloadCompleteReceiver(final DetailActivity _activity, byte unused) {
		this(_activity);
	}

	public final void onReceive(final Context context, final Intent intent) {
		final String action = intent.getAction();

		if (action.equals("com.nortator.tvos.appstore.DOWNLOAD_COMPLETE")) {
			final long downloadId = intent.getLongExtra("extra_download_id", -1);
			// -1 is the default when the extra is absent, so a broadcast without an id starts no
			// query.
			if (downloadId != -1) {
				DownloadHelper.getDownloadManager().query(new DownloadQuery2().setFilterById(downloadId),
						new DownloadCompleteQueryCallback(this, context));
			}
		}
	}
}
