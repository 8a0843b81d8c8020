/*
 * Starts the update download for a single grid item when its metro view is clicked, after checking
 * the network and skipping apps already downloading. It then records the click with both analytics
 * services, passing the package and app name.
 */
package com.nortator.tvos.appstore.appmodule.setting.update;

import android.view.View;
import android.widget.Toast;

import com.nortator.tvos.appstore.R;
import com.nortator.tvos.appstore.application.util.DeviceUtil;
import com.nortator.tvos.appstore.application.util.DownloadHelper;
import com.ralsatro.statis.Statis;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

final class UpdateItemClickListener implements View.OnClickListener {

	final AppUpdateActivity activity;

	UpdateItemClickListener(AppUpdateActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {

		// The holder arrives as the view's tag, set in onBindViewHolder; any other tag is ignored.
		if (view.getTag() == null || !(view.getTag() instanceof AppUpdateViewHolder)) {
			return;
		}

		AppUpdateViewHolder model = (AppUpdateViewHolder) view.getTag();
		if (!DeviceUtil.isNetworkAvailable(activity)) {
			Toast.makeText(activity, activity.getResources()
					.getString(R.string.network_exception), Toast.LENGTH_SHORT).show();
			return;
		}

		// 已在下载中的应用不再重复下载
		if (null != activity.downloadingApps && activity.downloadingApps.containsKey(model.model.pkg)) {
			return;
		}

		DownloadHelper.getInstance(activity).startDownload(activity,
				model.model.pkg, model.model.name, model.model.downloadUrl,
				model.model.versionName, model.model.versionCode, model.model.md5,
				"from_down_update", null, null);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("packageName", model.model.pkg);
		params.put("name", model.model.name);
		MobclickAgent.onEvent(activity, "u_appupdate_click_single_app", params);
		// Wrapped so that an analytics failure cannot turn the click into a crash after the
		// download has started.
		try {
			Statis.onEvent("u_appupdate_click_single_app", params);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

}
