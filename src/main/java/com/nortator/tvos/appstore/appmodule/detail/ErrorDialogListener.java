/*
 * Handles the reload dialog's keys for AppDetailsCallback: back closes the detail activity if it
 * is still open, and the left-click event requests the details again for the callback's appId.
 */
package com.nortator.tvos.appstore.appmodule.detail;

import com.nortator.tvos.appstore.widget.BackPressListener;

/**
 * ClassName: ErrorDialogListener.java Description: 错误窗口点击处理类
 * 
 */
final class ErrorDialogListener implements BackPressListener {
	final AppDetailsCallback callback;

	ErrorDialogListener(final AppDetailsCallback _callback) {
		callback = _callback;
	}

	public final void onBackPress() {
		if ((callback.activity != null) && (!callback.activity.isFinishing())) {
			callback.activity.finish();
		}
	}

	@Override
	public final void onLeftClickListenEvent() {
		callback.activity.requestAppDetail(callback.appId);
	}
}
