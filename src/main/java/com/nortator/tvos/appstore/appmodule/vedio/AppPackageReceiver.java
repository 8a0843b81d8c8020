package com.nortator.tvos.appstore.appmodule.vedio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 包安装 删除广播: the system's package added, replaced and removed broadcasts mark the player's
 * download record with status 5 (bar full, installed label); a second later message 8888 drops the
 * record and rebuilds the list, which then sorts the app among the installed ones.
 */
final class AppPackageReceiver extends BroadcastReceiver {
	private final ChoosePlayerDialog host;

	/**
	 * The byte parameter is unused and only selects this constructor.
	 */
	AppPackageReceiver(ChoosePlayerDialog host, byte ignored) {
		this.host = host;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// "package:com.example.a" gives "com.example.a".
		String packageName = intent.getData().getSchemeSpecificPart();
		host.updateDownloadStatus(packageName, 5);
	}
}
