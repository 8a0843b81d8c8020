/*
 * Starts app-store services in response to boot, package removal, package replacement and
 * connectivity broadcasts. Boot, or a connectivity broadcast while mobile, wifi or ethernet is
 * connected, can start the update-info service. A static flag checked under a lock on Object.class
 * lets that happen at most once per process, and only when auto update checking is on. Each
 * handled action also starts the push download service with a "from" extra naming the trigger.
 * Every broadcast then ends by starting the box service.
 */
package com.nortator.tvos.appstore.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.nortator.tvos.appstore.appmodule.push.PushDownloadService;
import com.nortator.tvos.appstore.application.preferences.AppPreferences;
import com.nortator.tvos.appstore.service.PackageUpdateInfoService;
import com.nortator.tvos.appstore.appmodule.acceleratebox.service.ShowBoxService;

import java.util.Timer;
import java.util.TimerTask;

public class BootCompletedAndNetWorkChangedReceiver extends BroadcastReceiver {
	/**
	 * Static, so it is shared by every instance of this receiver in the process; it is set once
	 * and never reset here.
	 */
	private static boolean initialized = false;
	@Override
	public void onReceive(Context context, Intent intent) {
		if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
			// The lock makes the check-and-set atomic; NetWorkChangedReceiver locks the same
			// Object.class monitor for its own flag.
			synchronized (Object.class)
			{
				if (!initialized)
				{
					initialized = true;
					// The flag is already set when this preference is read, so turning auto-check
					// on later does not start the service from this receiver in the same process.
					if (AppPreferences.getInstance().isAutoCheckAppUpdate()) {
						//apk更新服务
						Intent packageupdateserviceintent = new Intent(context, PackageUpdateInfoService.class);
						context.startService(packageupdateserviceintent);
					}
				}
			}
			//push下载服务
			Intent push_download_intent = new Intent(context, PushDownloadService.class);
			// The push service is started on every boot, whether or not the update service was
			// started above.
			push_download_intent.putExtra("from", "boot");
			context.startService(push_download_intent);
		} else if (intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)) {
			String packageName = intent.getDataString();
			if (!TextUtils.isEmpty(packageName)) {
				// getDataString carries the "package:" prefix, so the whole string is compared.
				// Only this one package gets the delayed check.
				if (packageName.equals("package:com.nortator.tvmgrserver")) {
					final UninstallCheckTask checkTask = new UninstallCheckTask(this, context, packageName);
					// A fresh Timer per removal runs the check once, 500 ms later, on the timer's
					// own thread. Cancelling in finally ends that thread even if the check throws.
					final Timer timer = new Timer();
					timer.schedule(new TimerTask() {
						@Override
						public void run() {
							try {
								checkTask.run();
							} finally {
								timer.cancel();
							}
						}
					}, 500);
				}
			}
			// 重启pushservice
			Intent push_download_intent = new Intent(context, PushDownloadService.class);
			// Runs for every removal, not only for the watched package.
			push_download_intent.putExtra("from", "uninstall_app");
			context.startService(push_download_intent);
		} else if (intent.getAction().equals(Intent.ACTION_PACKAGE_REPLACED)) {
			// 重启pushservice
			Intent push_download_intent = new Intent(context, PushDownloadService.class);
			push_download_intent.putExtra("from", "update_app");
			context.startService(push_download_intent);
		} else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
			ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo gprs = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			NetworkInfo wifi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			NetworkInfo ethernet = manager.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET);
			// getNetworkInfo can return null for a transport the device lacks, hence the null
			// checks; any one connected transport counts as online.
			if ((gprs != null && gprs.isConnected())
					|| (wifi != null && wifi.isConnected())
					|| (ethernet != null && ethernet.isConnected()))
			{
				synchronized (Object.class)
				{
					if (!initialized)
					{
						initialized = true;
						if (AppPreferences.getInstance().isAutoCheckAppUpdate()) {
							//apk更新服务
							Intent packageupdateserviceintent = new Intent(context, PackageUpdateInfoService.class);
							context.startService(packageupdateserviceintent);
						}
					}
				}
			}
			// push下载服务
			Intent push_download_intent = new Intent(context, PushDownloadService.class);
			// Sent on every connectivity broadcast, whether or not a network is connected.
			push_download_intent.putExtra("from", "networkchange");
			context.startService(push_download_intent);
		}
//		巨盒服务
		Intent show_server_intent = new Intent(context, ShowBoxService.class);
		context.startService(show_server_intent);
	}
}
