/*
 * Runs on the Timer's thread and only posts message 1111, so FeedbackHandler checks the press
 * count on its own thread.
 */
package com.nortator.tvos.appstore.appmodule.setting;

import java.util.TimerTask;

/** timer任务 */
final class FeedbackTimerTask extends TimerTask {

	final FeedbackActivity activity;

	FeedbackTimerTask(FeedbackActivity feedbackActivity) {
		this.activity = feedbackActivity;
	}

	@Override
	public final void run() {

		activity.handler.sendEmptyMessage(1111);

	}

}
