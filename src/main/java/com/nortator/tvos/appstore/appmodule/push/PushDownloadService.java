package com.nortator.tvos.appstore.appmodule.push;

import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.IBinder;

import com.google.gson.reflect.TypeToken;
import com.nortator.net.IResponse;
import com.nortator.net.RequestHttpCallback;
import com.nortator.tvos.appstore.application.network.RequestDao;
import com.nortator.tvos.appstore.application.util.DownloadHelper;
import com.nortator.tvos.appstore.appmodule.basemodule.model.AppDetailsModel;

import java.util.List;

/**
 * Push install. Started by the home screen ("from" = homepage) and by the boot, package and
 * network receivers (boot, uninstall_app, update_app, networkchange). Asks the store for the apps
 * it pushes (/api/app/slience/store) and downloads each one that is not installed, or installed
 * at an older version; the download-complete receiver installs them.
 */
public class PushDownloadService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, final int startId) {
		final String from = intent == null ? null : intent.getStringExtra("from");
		RequestDao.getSlienceInstallRequest(this, new RequestHttpCallback<List<AppDetailsModel>>(this, false,
				new TypeToken<IResponse<List<AppDetailsModel>>>() {
				}.getType()) {
			@Override
			public void responseSuccess(IResponse<List<AppDetailsModel>> response) {
				List<AppDetailsModel> apps = response == null ? null : response.getEntity();
				if (apps != null) {
					for (AppDetailsModel app : apps) {
						if (!isInstalled(app.pkg, app.versionCode)) {
							DownloadHelper.getInstance(PushDownloadService.this).startDownload(PushDownloadService.this,
									app.pkg, app.name, app.downloadUrl, app.versionName, app.versionCode, app.md5, from,
									null, null);
						}
					}
				}
				stopSelf(startId);
			}

			@Override
			public void onFailure(String url, int errorNo, String msg) {
				stopSelf(startId);
			}
		});
		return START_NOT_STICKY;
	}

	boolean isInstalled(String pkg, int versionCode) {
		try {
			PackageInfo info = getPackageManager().getPackageInfo(pkg, 0);
			return info.versionCode >= versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
