/*
 * Handles the topic detail response for SubjectDetailActivity and keeps the subjectId, so
 * SubjectDetailErrorListener can send the same request again. Success stores the entity, which may
 * be null, and posts 5433. Failure shows a ReloadDialog.
 */
package com.nortator.tvos.appstore.appmodule.subject;

import android.content.Context;

import com.nortator.net.IResponse;
import com.nortator.net.RequestHttpCallback;
import com.nortator.tvos.appstore.appmodule.subject.model.SubjectDetailModel;
import com.nortator.tvos.appstore.widget.ReloadDialog;

import java.lang.reflect.Type;

final class SubjectDetailCallback extends
		RequestHttpCallback<SubjectDetailModel> {

	final String subjectId;
	final SubjectDetailActivity activity;

	SubjectDetailCallback(SubjectDetailActivity activity, Context context,
			Type type, String subjectId) {
		super(context, type);
		this.activity = activity;
		this.subjectId = subjectId;
	}

	@Override
	public final void onFailure(String errorMessage, int errorCode, String errorCodeString) {
		// Progress is dismissed before the null check, so it closes in every failure case.
		dismissProgressDialog();
		if (activity == null) 
			return;
		ReloadDialog build = ReloadDialog.create(activity, errorMessage, new SubjectDetailErrorListener(this));
		try {
			build.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void responseSuccess(IResponse<SubjectDetailModel> response) {
		// Only the activity and the response are checked; a null entity is caught later by
		// SubjectDetailHandler.
		if (activity != null && response != null) {
			activity.model = response.getEntity();
			activity.handler.sendEmptyMessage(5433);
		}
		dismissProgressDialog();
	}
}
