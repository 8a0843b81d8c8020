package com.nortator.tvos.appstore.appmodule.setting;

/** 反馈成功弹框的完成回调 */
interface FeedbackCallback {
	/** The "complete" button of FeedbackSuccessDialog was pressed. */
	void onDialogConfirm();
}
