package com.nortator.tvos.appstore.appmodule.notification;

import android.text.TextUtils;

import com.nortator.tvos.appstore.application.preferences.AppPreferences;
import com.nortator.tvos.appstore.application.util.CommonUtils;
import com.nortator.tvos.appstore.appmodule.myapp.model.AppInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Builds activity.frequentApps off the UI thread, then always sends 30001, even when nothing was
 * added.
 */
final class AppListLoader implements Runnable {

	final NotificationActivity activity;

	AppListLoader(NotificationActivity ctx) {
		activity = ctx;
	}

	public void run() {
		// 先取最近使用的app的列表
		activity.frequentApps = CommonUtils.getRecentApps(activity);

		// 如果最近使用次数达到上限3个app, 不再动用常用app或第三方app扩展(直接构成最近使用)
		if (activity.frequentApps.size() < 3) {

			// 试需要从当前已安装的所有app中取一部份进行用户的常用app,填充到最近使用中
			List<AppInfo> appList = CommonUtils.getInstalledApps(activity,false);
			if (appList != null && appList.size() > 0) {
				// 先取常用app中的列表
				String commonUseApps = AppPreferences.getInstance()
						.getOftenUseApp();
				if (!TextUtils.isEmpty(commonUseApps)) {
					List<String> commonUseAppList = new ArrayList<String>();
					// A preference without commas yields one entry; entries are compared untrimmed
					// against package names.
					commonUseAppList.addAll(Arrays.asList(commonUseApps
							.split(",")));
					// Packages already in the recent list are dropped, so no app is added twice.
					List<String> recentPackages = new ArrayList<String>();
					for (int j = 0; j < activity.frequentApps.size(); j++) {
						recentPackages.add(activity.frequentApps.get(j).getAppName());
					}
					commonUseAppList.removeAll(recentPackages);
					// Matching is by package name (held in getAppName()), not by label.
					for (int j = 0; j < appList.size(); j++) {
						if (commonUseAppList.contains(appList.get(j)
								.getAppName())) {
							activity.frequentApps.add(appList.get(j));
						}
					}
				}
				// 如果常用app尚不够补充到3个应用的下限,就取已安装应用补充
				if (activity.frequentApps.size() < 3) {
					// Adds installed packages not yet in the list until it holds three.
					for (int k = 0; k < appList.size() && activity.frequentApps.size() < 3; k++) {
						AppInfo candidate = appList.get(k);
						boolean present = false;
						for (int m = 0; m < activity.frequentApps.size(); m++) {
							if (TextUtils.equals(activity.frequentApps.get(m).getAppName(),
									candidate.getAppName())) {
								present = true;
								break;
							}
						}
						if (!present) {
							activity.frequentApps.add(candidate);
						}
					}
				}
			}
		}
		activity.uiHandler.sendEmptyMessage(30001);
	}
}
