/*
 * Button handler for the detail screen's reload dialog: back finishes SubjectDetailActivity, and
 * the left button resends the detail request for the same topic.
 */
package com.nortator.tvos.appstore.appmodule.subject;

import com.nortator.tvos.appstore.application.network.RequestDao;
import com.nortator.tvos.appstore.widget.BackPressListener;

final class SubjectDetailErrorListener implements BackPressListener {

	final SubjectDetailCallback callback;

	SubjectDetailErrorListener(SubjectDetailCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void onBackPress() {
		callback.activity.finish();
	}

	@Override
	public final void onLeftClickListenEvent() {
		// Each retry builds a new callback and response type with the same subjectId, so a further
		// failure can be retried again.
		RequestDao.getSubjectDetailRequest(callback.activity,
				callback.subjectId, new SubjectDetailCallback(callback.activity,
						callback.activity, new SubjectDetailResponseType(
								callback.activity).getType(),
						callback.subjectId));
	}
}
