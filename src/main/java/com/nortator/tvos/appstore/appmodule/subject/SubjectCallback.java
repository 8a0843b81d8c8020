/*
 * Handles the topic list response for SubjectActivity. On success with a non-null entity it stores
 * the model and its count, then posts 2233 to the activity's handler. On failure it shows a
 * ReloadDialog whose buttons go to SubjectErrorListener.
 */
package com.nortator.tvos.appstore.appmodule.subject;

import android.content.Context;

import com.nortator.net.IResponse;
import com.nortator.net.RequestHttpCallback;
import com.nortator.tvos.appstore.appmodule.subject.model.SubjectModel;
import com.nortator.tvos.appstore.widget.ReloadDialog;

import java.lang.reflect.Type;

final class SubjectCallback extends RequestHttpCallback<SubjectModel> {

	final SubjectActivity activity;

	SubjectCallback(SubjectActivity activity, Context context, Type type) {
		super(context, type);
		this.activity = activity;
	}

	@Override
	public final void onFailure(String errorMessage, int errorCode, String errorCodeString) {
		// Dismissed first, so the progress indicator closes even when no dialog follows.
		dismissProgressDialog();
		if (activity == null || activity.isFinishing()) 
			return;
		ReloadDialog build = ReloadDialog.create(activity, errorMessage, new SubjectErrorListener(this));
		try {
			build.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void responseSuccess(IResponse<SubjectModel> response) {
		// A null entity skips the handler message and the grid stays as it was; the progress
		// dialog still closes below.
		if (activity != null && !activity.isFinishing() && response != null && response.getEntity() != null) {
			activity.model = response.getEntity();
			activity.count = activity.model.getCount();
			activity.handler.sendEmptyMessage(2233);
		}

		dismissProgressDialog();
	}
}
