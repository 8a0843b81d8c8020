/*
 * Key listener for the first-level tab: a D-pad down press moves focus to the screenshots and
 * consumes the event, while other keys and key-up events pass through.
 */
package com.nortator.tvos.appstore.appmodule.detail;

import android.view.KeyEvent;
import android.view.View;

/**
 * ClassName: PrimaryKeyDownListener.java Description: 一级Tab按钮按键监听，下键分栏移动
 * 
 */
final class PrimaryKeyDownListener implements View.OnKeyListener {
	final DetailActivity activity;

	PrimaryKeyDownListener(final DetailActivity _activity) {
		this.activity = _activity;
	}

	public final boolean onKey(View v, int keyCode, KeyEvent event) {
		boolean b = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_DOWN:
			if (event.getAction() == 0) {
				activity.focusScreenShots();
				b = true;
			}
			break;
		default:
			break;
		}
		return b;
	}
}
