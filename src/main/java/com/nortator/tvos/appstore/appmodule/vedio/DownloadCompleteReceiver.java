/*
 * Listens for the download-complete broadcast and queries the dialog's download manager for the
 * single row with the broadcast's id. It passes itself to DownloadCompleteQueryCallback, which
 * reaches the dialog through host.
 */
package com.nortator.tvos.appstore.appmodule.vedio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nortator.tvos.downloadprovider.DownloadQuery2;

/**
 * 下载完成广播接收器
 * 监听应用下载完成事件，触发下载数据查询流程
 *
 * @see BroadcastReceiver
 */
final class DownloadCompleteReceiver extends BroadcastReceiver {
	// 所属的ChoosePlayerDialog，用于更新数据
	final ChoosePlayerDialog host;

	DownloadCompleteReceiver(ChoosePlayerDialog host) {
		this.host = host;
	}

	/**
	 * 接收广播
	 * 根据下载ID查询下载状态，更新应用列表显示
	 *
	 * @param context 上下文
	 * @param intent  意图，包含下载ID
	 */
	@Override
	public final void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("com.nortator.tvos.appstore.DOWNLOAD_COMPLETE")) {
			// -1 is the default when the extra is absent, so a broadcast without an id starts no
			// query.
			long downloadId = intent.getLongExtra("extra_download_id", -1);
			if (downloadId != -1) {
				DownloadQuery2 query = new DownloadQuery2().setFilterById(downloadId);
				host.downloadManager.query(query, new DownloadCompleteQueryCallback(this));
			}
		}
	}
}
