/*
 * Runs once on a background thread to build the initial appList. It captures the device-wide byte
 * baseline first. It then looks at every installed package and, for each one that requests
 * INTERNET, builds an AppNetworkInfo entry from the package data and its current per-uid counters.
 * Whether the scan completes or fails, it finally sends message 1000 so that MonitorHandler can
 * show the screen.
 */
package com.nortator.tvos.appstore.appmodule.networkmonitor;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.TrafficStats;
import android.util.Log;

import com.nortator.tvos.appstore.appmodule.networkmonitor.model.AppNetworkInfo;

final class StatsRefreshTask implements Runnable {
	final NetworkMonitorActivity activity;

	StatsRefreshTask(NetworkMonitorActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		this.activity.lastTxBytes = TrafficStats.getTotalTxBytes();
		this.activity.lastRxBytes = TrafficStats.getTotalRxBytes();
		try {
			PackageManager pm = this.activity.context
					.getPackageManager();
			// requestedPermissions is read below, so the flags passed here must make the package
			// manager fill it in; packages that request no permissions are skipped.
			for (PackageInfo pi : pm.getInstalledPackages(12288)) {
				String[] permissions = pi.requestedPermissions;
				if (permissions != null) {
					for (String permission : permissions) {
						// Every permission other than INTERNET is skipped, so only apps that
						// request network access are considered.
						if (!permission.equals("android.permission.INTERNET")) {
							continue;
						}
						ApplicationInfo appInfo = pi.applicationInfo;
						Drawable icon = appInfo
								.loadIcon(pm);
						String appName = appInfo.loadLabel(
								pm).toString();
						String pageName = appInfo.packageName;
						int uid = appInfo.uid;
						long[] traffic = this.activity.readUidTraffic(uid);
						AppNetworkInfo info = new AppNetworkInfo();
						info.setAppIcon(icon);
						info.setPackageName(pageName);
						info.setAppName(appName);
						info.setUid(uid);
						info.setUpload(traffic[1]);
						info.setDownload(traffic[0]);
						// Zero diffs set the baseline; the first 1001 tick measures against the
						// counters stored here.
						info.setUploadDiff(0L);
						info.setDownloadDiff(0L);
						if ((appInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0)
							info.setUserApp(true);
						else if ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0)
							info.setUserApp(true);
						else
							info.setUserApp(false);
						// Apps with no traffic so far are left out of the list and are not added
						// later by the tick loop; the receiver adds entries only for new installs.
						if ((traffic[0] > 0L) || (traffic[1] > 0L))
							this.activity.appList.add(info);
						Log.i("networkino", appName + ":" + pageName + ":" + uid
								+ ":" + traffic[0] + ":" + traffic[1]);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Sent even after an exception, so the screen still leaves its hidden state with whatever
		// entries were collected.
		activity.handler.sendEmptyMessage(1000);
	}
}
