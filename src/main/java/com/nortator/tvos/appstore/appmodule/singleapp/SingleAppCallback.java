/*
 * Receives the single-app info result for SingleAppActivity. On success it stores the entity in
 * the activity's model and posts message 7000 to the activity's handler. On failure it shows a
 * ReloadDialog wired to SingleAppErrorListener.
 */
package com.nortator.tvos.appstore.appmodule.singleapp;

import android.content.Context;

import com.nortator.net.IResponse;
import com.nortator.net.RequestHttpCallback;
import com.nortator.tvos.appstore.appmodule.singleapp.model.SingleAppModel;
import com.nortator.tvos.appstore.widget.ReloadDialog;

import java.lang.reflect.Type;

final class SingleAppCallback extends RequestHttpCallback<SingleAppModel> {

	final SingleAppActivity activity;

	SingleAppCallback(SingleAppActivity activity, Context context, Type type) {
		super(context, type);
		this.activity = activity;
	}

	@Override
	public final void onFailure(String errorMessage, int errorCode, String errorCodeString) {
		// No dialog is shown once the activity is finishing; show() is also wrapped in a try
		// block, so an exception there is only logged.
		if (activity == null || activity.isFinishing()) 
			return;
		ReloadDialog build = ReloadDialog.create(activity, errorMessage, new SingleAppErrorListener(this));
		try {
			build.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void responseSuccess(IResponse<SingleAppModel> response) {
		if (activity == null || activity.isFinishing() || response == null) 
			return;
		// The entity may be null; SingleAppHandler checks for that before drawing anything.
		activity.model = response.getEntity();
		activity.handler.sendEmptyMessage(7000);
	}
}
