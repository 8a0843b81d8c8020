/*
 * Moves focus to the activity's hidden text view when the control mode becomes 0, and makes that
 * view unfocusable when it becomes 1; other modes are ignored.
 */
package com.nortator.tvos.appstore.appmodule.setting.update;

import com.nortator.tvos.appstore.application.activity.ControlModeChangeListener;

final class FocusListener implements ControlModeChangeListener {

	final AppUpdateActivity activity;

	FocusListener(AppUpdateActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onControlModeChanged(int mode) {
		switch (mode) {
		case 0:
			activity.hideTextView.setFocusable(true);
			activity.hideTextView.requestFocus();
			activity.hideTextView.requestFocusFromTouch();
			break;
		case 1:
			activity.hideTextView.setFocusable(false);
			break;
		default:
			break;
		}
	}
}
