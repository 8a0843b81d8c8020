package com.nortator.tvos.appstore.appmodule.vedio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nortator.tvos.appstore.application.util.InstallManager;

/**
 * 包事件广播接收器
 * 从广播中取出包名，并将该包的安装状态置为-1
 *
 * @see BroadcastReceiver
 */
final class PackageEventReceiver extends BroadcastReceiver {
	// 所属的ChoosePlayerDialog，用于更新数据
	private final ChoosePlayerDialog host;

	/**
	 * 构造函数
	 *
	 * @param host 所属的ChoosePlayerDialog
	 */
	PackageEventReceiver(ChoosePlayerDialog host) {
		this.host = host;
	}

	/**
	 * 处理广播
	 *
	 * @param context 上下文
	 * @param intent  广播意图
	 */
	@Override
	public final void onReceive(Context context, Intent intent) {
		InstallManager.getInstance();
		String packageName = InstallManager.getFailedPackageName(intent);
		// State -1 is applied to whatever name getFailedPackageName returns, without checking the
		// intent's action.
		host.updateDownloadStatus(packageName, -1);
	}
}
