/*
 * Handles the package installer's install-failed broadcast and ignores every other action. When
 * both the package and a reason are present, it marks the download record with status 10 and an
 * error code derived from the reason. It then either sends the install-failed broadcast for the
 * package or, with no package name, has InstallManager check timeouts. Finally it reports the
 * failure to both analytics services, including whichever fields are present.
 */
package com.nortator.tvos.appstore.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.nortator.tvos.appstore.AndroidApplication;
import com.nortator.tvos.appstore.R;
import com.nortator.tvos.appstore.application.util.DownloadHelper;
import com.nortator.tvos.appstore.application.util.InstallManager;
import com.nortator.tvos.appstore.application.util.PendingInstall;
import com.nortator.tvos.downloadprovider.DownloadAppInfo;
import com.ralsatro.statis.Statis;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class SystemQuietInstallReceiver extends BroadcastReceiver
{

	@Override
	public void onReceive(Context context, Intent intent)
	{
		if ("com.android.packageinstaller.action.APP_INSTALL_FAILED".equalsIgnoreCase(intent.getAction())) {
			// 1. 获取安装失败的包名
			String pkgname = intent
					.getStringExtra("com.android.packageinstaller.action.package");
			
			// Looked up before anything is removed, so the app name is still available for the
			// toast and the analytics map.
			PendingInstall pi = InstallManager.getInstance().getPendingTask(pkgname);

			// 2. 获取安装失败原因
			String reason = intent.getStringExtra("storage_error_reason");
			// Without a reason the toast and record update are skipped, but the failure broadcast
			// and analytics still run.
			if (reason != null)
			{				
				if (null != pi && null != pi.getAppName() && !pi.getAppName().isEmpty())
				{
					Toast.makeText(context, pi.getAppName() + context.getResources().getString(R.string.install_failure) + reason, Toast.LENGTH_SHORT).show();
				}
				
				if (pkgname != null)
				{
					DownloadHelper downloadHelper = DownloadHelper.getInstance(AndroidApplication.instance);
					DownloadAppInfo downloadInfo = (DownloadAppInfo) downloadHelper.getDownloadManager().getDownloadInfoMap().get(pkgname);
					if (downloadInfo != null)
					{
						// The record is changed in place and then written back through
						// updateDownloadInfo below.
						downloadInfo.status = 10;
						
						// 安装失败原因对应的错误码
						int installErrorCode = 0;
						if ("Dex优化验证失败".equals(reason)) {
							installErrorCode = -5;
						} else if ("安装包提供者冲突".equals(reason)) {
							installErrorCode = -25;
						} else if ("安装包重复".equals(reason)) {
							installErrorCode = -13;
						} else if ("内部错误".equals(reason)) {
							installErrorCode = -104;
						} else if ("程序已存在".equals(reason)) {
							installErrorCode = -4;
						} else if ("安装包错误".equals(reason)) {
							installErrorCode = -7;
						} else if ("媒介不可用".equals(reason)) {
							installErrorCode = -6;
						} else if ("共享库无效".equals(reason)) {
							installErrorCode = -19;
						} else if ("共享库缺失".equals(reason)) {
							installErrorCode = -9;
						} else if ("无效的安装位置".equals(reason)) {
							installErrorCode = -16;
						} else if ("模块缺失".equals(reason)) {
							installErrorCode = -8;
						} else if ("系统版本过新".equals(reason)) {
							installErrorCode = -10;
						} else if ("存储空间不足".equals(reason)) {
							installErrorCode = -2;
						} else if ("无效的Uri".equals(reason)) {
							installErrorCode = -3;
						}
						
						downloadInfo.errorCode = installErrorCode;
						AndroidApplication.instance.downloadManager.updateDownloadInfo(pkgname, downloadInfo);
					}
				}
			}

			// 3. 移除安装任务
			// 通知应用后台提交结果
			if (pkgname != null)
			{
				// A known package gets the failure broadcast; without one, pending tasks can only
				// be settled by the timeout check.
				InstallManager.getInstance().sendInstallFailedBroadcast(context, pkgname);
			}
			else
			{
				InstallManager.getInstance().checkTimeouts();
			}


			//4. 上报统计
			HashMap<String, String> umeng_event_app_install_failed = new HashMap<String, String>();
			// Keys are added only for available values, so the event can carry anywhere from none
			// to all three fields.
			if (pkgname != null)
			{
				umeng_event_app_install_failed.put("packageName", pkgname);
			}
			if (null != pi && null != pi.getAppName() && !pi.getAppName().isEmpty())
			{
				umeng_event_app_install_failed.put("name", pi.getAppName());
			}
			if (reason != null)
			{
				umeng_event_app_install_failed.put("reason", reason);
			}
			//统计:4 静默安装失败的apk个数
			MobclickAgent.onEvent(context, "appstore_app_install_failed", umeng_event_app_install_failed);
			// Guarded so an exception from this call is only printed and does not escape
			// onReceive.
			try {
				Statis.onEvent("appstore_app_install_failed",umeng_event_app_install_failed);
			}catch (Throwable e){
				e.printStackTrace();
			}
		}
	}
}
