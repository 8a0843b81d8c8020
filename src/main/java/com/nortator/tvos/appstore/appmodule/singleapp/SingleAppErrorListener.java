/*
 * Handles the reload dialog's buttons for the single-app page: back closes the activity, and the
 * left button repeats the info request.
 */
package com.nortator.tvos.appstore.appmodule.singleapp;

import com.nortator.tvos.appstore.widget.BackPressListener;

final class SingleAppErrorListener implements BackPressListener {

	final SingleAppCallback callback;

	SingleAppErrorListener(SingleAppCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void onBackPress() {
		if (callback.activity == null || callback.activity.isFinishing()) 
			return;
		callback.activity.finish();
	}

	@Override
	public final void onLeftClickListenEvent() {
		// Goes through requestAppInfo, so the retry gets a new callback rather than reusing this
		// one.
		callback.activity.requestAppInfo();
	}
}
