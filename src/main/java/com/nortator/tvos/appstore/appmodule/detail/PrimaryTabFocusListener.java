/*
 * When the first-level tab gains focus it switches to tab 0 and selects relatedTagTitle; losing
 * focus only clears that selection and leaves the tab as is.
 */
package com.nortator.tvos.appstore.appmodule.detail;

import android.view.View;

/**
 * ClassName: PrimaryTabFocusListener.java Description: 一级tab选中监听
 * 
 */
final class PrimaryTabFocusListener implements View.OnFocusChangeListener {
	final DetailActivity activity;

	PrimaryTabFocusListener(final DetailActivity _activity) {
		activity = _activity;
	}

	public final void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			activity.switchTab(0);
			activity.relatedTagTitle.setSelected(true);
		} else {
			activity.relatedTagTitle.setSelected(false);
		}
	}
}
