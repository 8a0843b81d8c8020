/*
 * Fires on a Timer thread once the menu-key window closes, sending message 124 to the activity's
 * handler if it still exists.
 */
package com.nortator.tvos.appstore.appmodule.myapp;

import android.os.Handler;

import java.util.TimerTask;

final class ClickTimerTask extends TimerTask {
	final MyAppActivity activity;
	
	ClickTimerTask(MyAppActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		// 界面销毁后handler为null
		Handler handler = activity.handler;
		if (handler != null) {
			handler.sendEmptyMessage(124);
		}
	}
}
