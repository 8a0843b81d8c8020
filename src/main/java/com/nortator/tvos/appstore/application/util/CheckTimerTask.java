/*
 * Runs on the Timer's own thread and only posts message 10011, so the timeout check itself runs on
 * CheckHandler's thread.
 */
package com.nortator.tvos.appstore.application.util;

import java.util.TimerTask;

final class CheckTimerTask extends TimerTask {
	final InstallManager manager;

	CheckTimerTask(InstallManager manager) {
		this.manager = manager;
	}

	@Override
	public final void run() {
		this.manager.handler.sendEmptyMessage(10011);
	}
}
