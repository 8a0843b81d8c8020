package com.nortator.tvos.appstore.appmodule.vedio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 应用刷新接收器
 * 收到广播时重新查询下载状态
 *
 * @see BroadcastReceiver
 */
final class AppRefreshReceiver extends BroadcastReceiver {
	// 所属的ChoosePlayerDialog，用于更新数据
	private final ChoosePlayerDialog host;

	/**
	 * 构造函数
	 *
	 * @param host 所属的ChoosePlayerDialog
	 */
	AppRefreshReceiver(ChoosePlayerDialog host) {
		this.host = host;
	}

	/**
	 * 处理广播接收
	 *
	 * @param context 上下文
	 * @param intent  接收到的Intent
	 */
	@Override
	public final void onReceive(Context context, Intent intent) {
		// The intent's action and extras are ignored. Every broadcast delivered here re-queries
		// download state.
		host.queryDownloads();
	}
}
