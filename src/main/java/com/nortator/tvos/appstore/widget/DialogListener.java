package com.nortator.tvos.appstore.widget;

/**
 * Buttons of a ConfirmDialog: confirm is the first button, cancel the second.
 */
public interface DialogListener {
	void onConfirm();

	void onCancel();
}
