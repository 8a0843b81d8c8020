/*
 * Handles the timer's 1111 message. It shows the about egg if the menu key was pressed at least
 * three times, then stops the timer and resets the count.
 */
package com.nortator.tvos.appstore.appmodule.setting;

import android.os.Handler;
import android.os.Message;

/** 处理handler */
final class FeedbackHandler extends Handler {

	final FeedbackActivity activity;

	FeedbackHandler(FeedbackActivity feedAcitvity) {
		this.activity = feedAcitvity;
	}

	@Override
	public final void handleMessage(final Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1111:
			// Example: three presses before the timer fires meet the >= 3 check; two presses do
			// not.
			if (activity.menuPressCount >= 3) {
				FeedbackActivity.showAboutEgg(activity);
			}
			// Cancelling and resetting run in both cases, so the next press sequence starts from
			// zero.
			activity.timer.cancel();
			FeedbackActivity.resetMenuPressCount(activity, 0);
			break;
		default:
		}
	}

}
