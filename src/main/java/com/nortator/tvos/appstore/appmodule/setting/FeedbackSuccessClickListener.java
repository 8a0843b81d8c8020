/*
 * Reacts to the complete button in the feedback success dialog by logging the click and passing it
 * to the dialog's callback.
 */
package com.nortator.tvos.appstore.appmodule.setting;

import android.view.View;

import com.ralsatro.statis.Statis;
import com.umeng.analytics.MobclickAgent;

/** FeedbackSuccessClickListener */
final class FeedbackSuccessClickListener implements android.view.View.OnClickListener {

	final FeedbackSuccessDialog dialog;

	FeedbackSuccessClickListener(FeedbackSuccessDialog feedbackSuccessDialog) {
		this.dialog = feedbackSuccessDialog;

	}

	@Override
	public final void onClick(View v) {
		MobclickAgent.onEvent(dialog.context, "u_feedback_success_dialog_click_complete");
		// A Statis failure is only printed, so the callback below still runs.
		try {
			Statis.onEvent("u_feedback_success_dialog_click_complete");
		} catch (Throwable e) {
			e.printStackTrace();

		}
		// With no callback set, the click only records analytics; the dialog is not dismissed
		// here.
		if (dialog.callback != null) {
			dialog.callback.onDialogConfirm();
		}
	}

}
