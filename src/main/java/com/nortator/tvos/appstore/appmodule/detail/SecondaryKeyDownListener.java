/*
 * Key listener for the second-level tab: a D-pad down press moves focus to the related apps and
 * consumes the event, and any other key event returns false.
 */
package com.nortator.tvos.appstore.appmodule.detail;

import android.view.KeyEvent;
import android.view.View;

/**
 * ClassName: SecondaryKeyDownListener.java Description: 二级分栏Tab按钮按键监听，下键获得推荐栏焦点
 * 
 */
final class SecondaryKeyDownListener implements View.OnKeyListener {
	final DetailActivity activity;

	SecondaryKeyDownListener(final DetailActivity _activity) {
		this.activity = _activity;
	}

	public final boolean onKey(View v, int keyCode, KeyEvent event) {
		if ((event.getAction() == 0) && (keyCode == KeyEvent.KEYCODE_DPAD_DOWN)) {
			activity.focusRelatedApps();
			return true;
		}
		return false;
	}
}
