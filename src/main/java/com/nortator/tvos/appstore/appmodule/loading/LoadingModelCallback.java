/*
 * Receives the startup ad. On failure or an empty answer it marks the ad done and posts message 1.
 * On success it stores the model, sets the display time and posts message 3 to load the ad image.
 */
package com.nortator.tvos.appstore.appmodule.loading;

import android.content.Context;
import android.text.TextUtils;

import com.nortator.net.IResponse;
import com.nortator.net.RequestHttpCallback;
import com.nortator.tvos.appstore.appmodule.loading.model.LoadingModel;

import java.lang.reflect.Type;

final class LoadingModelCallback extends RequestHttpCallback<LoadingModel> {
	final LoadingActivity activity;

	LoadingModelCallback(LoadingActivity activity, Context context, Boolean showLoadingDialog, Type type) {
		super(context, showLoadingDialog, type);
		this.activity = activity;
	}

	@Override
	public final void onFailure(String errorMsg, int errorType, String msg) {
		activity.responded = true;
		if (activity != null && !activity.isFinishing()) {
			// 跳转到首页
			activity.adFinished = true;
			activity.sendMessage(1);
		}
	}

	@Override
	public final void responseSuccess(IResponse<LoadingModel> result) {
		activity.responded = true;
		if (activity == null || activity.isFinishing())
			return;
		activity.loadingModel = result == null ? null : result.getEntity();
		if (activity.loadingModel != null) {
			if (!TextUtils.isEmpty(activity.loadingModel.getDemonstrateTime()))
				try {
					// Seconds become milliseconds with a 3000 ms floor: "1.5" gives 1500 and is
					// raised to 3000, while "8" gives 8000. Text that fails to parse leaves
					// demonstrateTime as it was.
					activity.demonstrateTime = (long) (Double.parseDouble(activity.loadingModel.getDemonstrateTime()) * 1000);
					if (activity.demonstrateTime < 3000L)
						activity.demonstrateTime = 3000L;
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			activity.sendMessage(3);
		} else {
			// A null entity goes straight to message 1, so no ad image or countdown starts.
			activity.adFinished = true;
			activity.sendMessage(1);
		}
	}
}
