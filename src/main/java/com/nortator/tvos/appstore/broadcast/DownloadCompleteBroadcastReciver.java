/*
 * Reacts to a download-complete broadcast by querying the download manager for that download id
 * and passing the result to DownloadQueryCallback, which is given this receiver. installApk uses
 * silent install only when running in the main process, holding the privileged install permission,
 * and getting a true result from the silent install call. In that case it records a pending
 * install and sends a local "now installing" broadcast; otherwise it falls back to the normal
 * installer. reportDownloadCompleted forwards four values to a server request with a result
 * callback.
 */
package com.nortator.tvos.appstore.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.content.LocalBroadcastManager;

import com.nortator.tvos.appstore.AndroidApplication;
import com.nortator.tvos.appstore.application.network.RequestDao;
import com.nortator.tvos.appstore.application.util.DownloadHelper;
import com.nortator.tvos.appstore.application.util.InstallManager;
import com.nortator.tvos.appstore.application.util.PendingInstall;
import com.nortator.tvos.downloadprovider.DownloadQuery2;

public class DownloadCompleteBroadcastReciver extends BroadcastReceiver {
	// 有静默安装权限时静默安装，否则走普通安装
	void installApk(String filePath, String packageName, String appName) {
		// Short-circuit order matters: silentInstall is tried only after both checks pass, and a
		// false result from it also falls through to the normal installer.
		if (AndroidApplication.isMainProcess
				&& AndroidApplication.instance.checkCallingOrSelfPermission(
						"com.android.pkginstaller.permission.PRIV_INSTALL") == PackageManager.PERMISSION_GRANTED
				&& InstallManager.silentInstall(AndroidApplication.instance, "file://" + filePath, packageName, appName)) {
			PendingInstall pendingInstall = new PendingInstall();
			pendingInstall.setPackageName(packageName);
			pendingInstall.setAppName(appName);
			// Keyed by package name, so InstallReceiver and the install-failure receivers can find
			// this entry by the installed package.
			InstallManager.getInstance().addPendingTask(packageName, pendingInstall);
			Intent intent = new Intent("com.nortator.tvos.appstore.nowinstalling");
			LocalBroadcastManager.getInstance(AndroidApplication.instance).sendBroadcast(intent);
		} else {
			InstallManager.installApk(AndroidApplication.instance, filePath);
		}
	}

	void reportDownloadCompleted(String first, String second, String third, String fourth) {
		RequestDao.reportDownloadCompletedRequest(AndroidApplication.instance, first, second, third, fourth,
				new ReportDownloadCompletedCallback(this, AndroidApplication.instance, new ReportResultType(this).getType()));
	}

	@Override
	public void onReceive(final Context context, Intent intent) {
		if (intent.getAction().equals("com.nortator.tvos.appstore.DOWNLOAD_COMPLETE")) {
			// -1 marks a missing extra; such intents are ignored.
			long downloadId = intent.getLongExtra("extra_download_id", -1L);
			if (downloadId != -1L)
			{
				DownloadHelper.getInstance(context).getDownloadManager().query(new DownloadQuery2().setFilterById(downloadId), new DownloadQueryCallback(this));
			}
		}
	}
}
