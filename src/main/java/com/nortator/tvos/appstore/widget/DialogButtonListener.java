package com.nortator.tvos.appstore.widget;

/**
 * A DialogListener that is also told when the dialog is left with Back.
 */
public interface DialogButtonListener extends DialogListener {
	void onExit();
}
