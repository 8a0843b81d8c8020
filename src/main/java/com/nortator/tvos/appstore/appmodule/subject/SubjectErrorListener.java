/*
 * Reload dialog handler for the topic list: back finishes SubjectActivity, and the left button
 * resends the list request.
 */
package com.nortator.tvos.appstore.appmodule.subject;

import com.nortator.tvos.appstore.application.network.RequestDao;
import com.nortator.tvos.appstore.widget.BackPressListener;

final class SubjectErrorListener implements BackPressListener {

	final SubjectCallback callback;

	SubjectErrorListener(SubjectCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void onBackPress() {
		callback.activity.finish();
	}

	@Override
	public final void onLeftClickListenEvent() {
		// Each retry uses the activity's current page and the fixed 1, with a new callback, so
		// another failure opens a new dialog.
		RequestDao.getSubjectRequest(callback.activity, callback.activity.page,
				1, new SubjectCallback(callback.activity, callback.activity,
						new SubjectResponseType(callback.activity).getType()));
	}
}
