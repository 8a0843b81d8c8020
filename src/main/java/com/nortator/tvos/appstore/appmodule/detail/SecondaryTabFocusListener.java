/*
 * Gaining focus switches to tab 1 and selects relatedTab; losing focus only deselects relatedTab
 * and leaves the tab switch in place.
 */
package com.nortator.tvos.appstore.appmodule.detail;

import android.view.View;

/**
 * ClassName: SecondaryTabFocusListener.java Description:二级tab选中监听
 * 
 */
final class SecondaryTabFocusListener implements View.OnFocusChangeListener {
	final DetailActivity activity;

	SecondaryTabFocusListener(final DetailActivity _activity) {
		activity = _activity;
	}

	public final void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			activity.switchTab(1);
			activity.relatedTab.setSelected(true);
		} else {
			activity.relatedTab.setSelected(false);
		}
	}
}
