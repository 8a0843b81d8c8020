/*
 * Closes the given confirm dialog on either button and takes no other action.
 */
package com.nortator.tvos.appstore.appmodule.setting;

import com.nortator.tvos.appstore.widget.DialogListener;

/** 选择弹框点击 */
final class FeedbackDialogListener implements DialogListener {
	/**
	 * Kept from the constructor; neither callback reads it.
	 */
	final FeedbackActivity activity;
	final com.nortator.tvos.appstore.widget.ConfirmDialog dialog;

	FeedbackDialogListener(FeedbackActivity feedbackActivity, com.nortator.tvos.appstore.widget.ConfirmDialog confirmDialog) {
		this.activity = feedbackActivity;
		this.dialog = confirmDialog;
	}

	@Override
	public final void onConfirm() {
		// Confirm and cancel behave the same: the dialog is dismissed and the activity is left
		// unchanged.
		dialog.dismiss();
	}

	@Override
	public final void onCancel() {
		dialog.dismiss();
	}

}
