package com.nortator.tvos.appstore.service;

import android.app.Service;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.IBinder;

import com.google.gson.reflect.TypeToken;
import com.nortator.net.IResponse;
import com.nortator.net.RequestHttpCallback;
import com.nortator.tvos.appstore.AndroidApplication;
import com.nortator.tvos.appstore.application.database.ignore.IgnoreAppDao;
import com.nortator.tvos.appstore.application.network.RequestDao;
import com.nortator.tvos.appstore.application.util.BadgeUpdater;
import com.nortator.tvos.appstore.appmodule.basemodule.model.AppDetailsModel;
import com.nortator.tvos.appstore.appmodule.setting.model.AppSimpleBaseModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Update check. Started by the home screen (while auto-check is on) and by the boot and network
 * receivers. Sends the installed apps (package to version code) to /api/app/bulk/upgrade and
 * keeps the newer versions the store has, less the updates the user ignored (ignoreApp.db), as the
 * application's update list, which the app-update screen and the launcher badge read.
 */
public class PackageUpdateInfoService extends Service {

	/** Set while a check runs; NetWorkChangedReceiver starts no second one meanwhile. */
	public static boolean isUpdating = false;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, final int startId) {
		isUpdating = true;
		Map<String, String> installed = new HashMap<String, String>();
		for (PackageInfo info : getPackageManager().getInstalledPackages(0)) {
			if (info.applicationInfo != null && (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
				installed.put(info.packageName, String.valueOf(info.versionCode));
			}
		}
		RequestDao.getAppUpdateRequest(this, installed, new RequestHttpCallback<List<AppDetailsModel>>(this, false,
				new TypeToken<IResponse<List<AppDetailsModel>>>() {
				}.getType()) {
			@Override
			public void responseSuccess(IResponse<List<AppDetailsModel>> response) {
				List<AppDetailsModel> updates = response == null ? null : response.getEntity();
				List<AppDetailsModel> shown = new ArrayList<AppDetailsModel>();
				List<AppSimpleBaseModel> ignored = IgnoreAppDao.queryIgnoredApps(PackageUpdateInfoService.this);
				if (updates != null) {
					for (AppDetailsModel update : updates) {
						if (!isIgnored(ignored, update)) {
							shown.add(update);
						}
					}
				}
				AndroidApplication.instance.setAppDetailsList(shown);
				BadgeUpdater.sendBadgeUpdate();
				isUpdating = false;
				stopSelf(startId);
			}

			@Override
			public void onFailure(String url, int errorNo, String msg) {
				isUpdating = false;
				stopSelf(startId);
			}
		});
		return START_NOT_STICKY;
	}

	/** An update the user ignored (ignoreApp.db: package and the version code ignored) is not listed. */
	static boolean isIgnored(List<AppSimpleBaseModel> ignored, AppDetailsModel update) {
		if (ignored != null) {
			for (AppSimpleBaseModel app : ignored) {
				if (app.pkg != null && app.pkg.equals(update.pkg) && update.versionCode <= app.versionCode) {
					return true;
				}
			}
		}
		return false;
	}
}
