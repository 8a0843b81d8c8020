package com.nortator.tvos.appstore.appmodule.loading;

import android.content.Context;

import com.nortator.net.IResponse;
import com.nortator.net.RequestHttpCallback;
import com.nortator.tvos.appstore.application.preferences.AppPreferences;
import com.nortator.tvos.appstore.application.network.RequestDao;
import com.nortator.tvos.appstore.application.util.LogUtil;
import com.nortator.tvos.appstore.appmodule.update.model.UpdateInfo;

import java.lang.reflect.Type;

/**
 * Handles the upgrade check. A failed or negative check never blocks start-up. It falls through to
 * the guide or the ad.
 */
final class UpdateInfoCallback extends RequestHttpCallback<UpdateInfo> {
	final LoadingActivity activity;

	UpdateInfoCallback(LoadingActivity activity, Context context, Boolean showLoadingDialog, Type type) {
		super(context, showLoadingDialog, type);
		this.activity = activity;
	}

	@Override
	public final void onFailure(String errorMsg, int errorType, String msg) {
		LogUtil.debug();
		boolean adRequested = activity.responded;
		activity.responded = true;
		if (activity != null && !activity.isFinishing()) {
			// Counts as checked even on failure, so message 1 is not held back by the update flag.
			activity.updateChecked = true;
			if (adRequested) {
				// The 5 s fallback already asked for the ad; message 1 leaves once it has finished.
				activity.sendMessage(1);
			} else if (AppPreferences.getInstance().isFirstLoading()) {
				// On first launch the guide replaces the ad, mirroring message 5.
				// 如果是第一次启动，则跳转到引导页
				if (activity.handler != null)
					activity.handler.sendEmptyMessage(7);
			} else {
				RequestDao.getStartPageAd(activity, false,
						new LoadingModelCallback(activity, activity, false, new LoadingModelTypeToken(activity)
								.getType()));
			}
		}
	}

	@Override
	public final void responseSuccess(IResponse<UpdateInfo> result) {
		LogUtil.debug();
		activity.updateChecked = true;
		if (activity != null && !activity.isFinishing() && result != null) {
			activity.updateInfo = result.getEntity();
			// Only an entity with success set opens the update screen. A null entity is treated as
			// no update.
			if (activity.updateInfo != null && activity.updateInfo.success) {
				// Set before leaving, so the 5 s fallback does not also request the ad.
				activity.responded = true;
				activity.sendMessage(2);
			} else if (activity.responded) {
				// The 5 s fallback already asked for the ad; message 1 leaves once it has finished.
				activity.sendMessage(1);
			} else {
				// Claimed here, so the ad is requested once whether this answer or the 5 s fallback comes first.
				activity.responded = true;
				if (AppPreferences.getInstance().isFirstLoading()) {
					// 如果是第一次启动，则跳转到引导页
					if (activity.handler != null)
						activity.handler.sendEmptyMessage(7);
				} else {
					RequestDao.getStartPageAd(activity, false,
							new LoadingModelCallback(activity, activity, false, new LoadingModelTypeToken(activity)
									.getType()));
				}
			}
		} else if (activity.responded) {
			activity.sendMessage(1);
		} else {
			// A null result takes the same path as a failure.
			activity.responded = true;
			if (AppPreferences.getInstance().isFirstLoading()) {
				// 如果是第一次启动，则跳转到引导页
				if (activity.handler != null)
					activity.handler.sendEmptyMessage(7);
			} else {
				RequestDao.getStartPageAd(activity, false,
						new LoadingModelCallback(activity, activity, false, new LoadingModelTypeToken(activity)
								.getType()));
			}
		}
	}
}
