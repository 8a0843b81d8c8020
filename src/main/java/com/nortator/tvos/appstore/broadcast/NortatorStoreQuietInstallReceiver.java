/*
 * Cleans up after a failed install: InstallManager extracts the failed package name from the
 * intent. For a non-null name, the pending task, download record and user files are removed and a
 * map-change broadcast is sent. Intents yielding no name are ignored.
 */
package com.nortator.tvos.appstore.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nortator.tvos.appstore.AndroidApplication;
import com.nortator.tvos.appstore.application.util.DownloadHelper;
import com.nortator.tvos.appstore.application.util.InstallManager;

public class NortatorStoreQuietInstallReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		// 1. 获取安装完毕的包名
		String pkgname = InstallManager.getInstance().getFailedPackageName(intent);
		if (pkgname != null)
		{
			InstallManager.getInstance().removePendingTask(pkgname);
			
			AndroidApplication.sendMapAlterBroadcast(context);
			//4. 移除下载记录
			DownloadHelper.getInstance(AndroidApplication.instance).getDownloadManager().getDownloadInfoMap().remove(pkgname);
			//5 删除用户文件
			DownloadHelper.getInstance(context).deleteUserFiles(context,pkgname);
		}
	}
}
