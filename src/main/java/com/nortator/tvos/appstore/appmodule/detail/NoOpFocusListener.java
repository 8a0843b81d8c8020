/*
 * Focus-change listener that ignores every change, so attaching it has no effect on the view.
 */
package com.nortator.tvos.appstore.appmodule.detail;

import android.view.View;

/**
 * 不做事的焦点监听器
 * 
 */
final class NoOpFocusListener implements View.OnFocusChangeListener {
	final DetailActivity activity;

	NoOpFocusListener(final DetailActivity _activity) {
		this.activity = _activity;
	}

	public final void onFocusChange(View v, boolean hasFocus) {

	}
}
