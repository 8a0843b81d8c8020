/*
 * Receives message 10011, which CheckTimerTask posts, and runs InstallManager.checkTimeouts on
 * this handler's thread; other codes are ignored.
 */
package com.nortator.tvos.appstore.application.util;

import android.os.Handler;
import android.os.Message;

final class CheckHandler extends Handler {
	final InstallManager manager;

	CheckHandler(InstallManager manager) {
		this.manager = manager;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		default:
			break;
		case 10011:
			this.manager.checkTimeouts();
			break;
		}
	}
}
