/*
 * Handles the result of an app-details HTTP request for DetailActivity. On failure it shows a
 * ReloadDialog whose listener can retry with the stored appId. On success it stores the entity on
 * the activity and refreshes the state, then posts message -111 so DetailHandler binds the views.
 */
package com.nortator.tvos.appstore.appmodule.detail;

import android.content.Context;

import com.nortator.net.IResponse;
import com.nortator.net.RequestHttpCallback;
import com.nortator.tvos.appstore.appmodule.basemodule.model.AppDetailsModel;
import com.nortator.tvos.appstore.widget.ReloadDialog;

import java.lang.reflect.Type;

/**
 * ClassName: AppDetailsCallback.java Description: http联网回调
 * 
 */
final class AppDetailsCallback extends RequestHttpCallback<AppDetailsModel> {
	final DetailActivity activity;
	final String appId;

	AppDetailsCallback(final DetailActivity _activity, final Context _context, final Type _type, final String _appId) {
		super(_context, _type);
		activity = _activity;
		appId = _appId;
	}

	public final void onFailure(String message, int code, String error) {
		if ((activity != null) && (!activity.isFinishing())) {

			ReloadDialog dialog = ReloadDialog.create(activity, message, new ErrorDialogListener(this));
			// Any exception from show() is printed and swallowed, so it never leaves the callback.
			try {
				dialog.show();

			} catch (Exception e) {

				e.printStackTrace();
			}
		}
	}

	public final void responseSuccess(IResponse<AppDetailsModel> res) {
		if ((activity != null) && (!activity.isFinishing()) && (res != null)) {
			activity.appDetails = res.getEntity();
			if (activity.appDetails != null) {
				// Overwrites the response's package with the activity's, and the download and
				// install callbacks compare against this value.
				activity.appDetails.pkg = activity.packageName;
				// 更新详情页面
				if (!activity.isFinishing()) {
					activity.refreshAppState(activity);
				}
				activity.refreshInstallState();
				activity.handler.sendMessage(activity.handler.obtainMessage(-111));
			}
		}
	}
}
