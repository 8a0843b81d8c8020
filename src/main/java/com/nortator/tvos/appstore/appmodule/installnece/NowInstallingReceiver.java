/*
 * Refreshes the dialog's download state each time the local now-installing broadcast arrives,
 * without reading the intent.
 */
package com.nortator.tvos.appstore.appmodule.installnece;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

// 正在安装列表发生变化的广播
final class NowInstallingReceiver extends BroadcastReceiver{
	
	final InstallNecessaryDialog dialog;
	
	NowInstallingReceiver(InstallNecessaryDialog dialog){
		this.dialog = dialog;
	}
	
	@Override
	public final void onReceive(Context context, Intent intent){
		dialog.refreshDownloads();
	}
}
