/*
 * Handler on the creating thread's Looper that, for message 40, repaints the root view and posts
 * itself again every 10 ms while drawingFocus stays true.
 */
package com.nortator.tvos.appstore.widget;

import android.os.Handler;
import android.os.Message;

final class MetroViewHandler extends Handler {
	MetroViewHandler(MetroView view) {
		super();
		this.view = view;
	}

	final MetroView view;

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 40:
			if (view.drawingFocus) {
				view.getRootView().invalidate();
				view.handler.sendEmptyMessageDelayed(40, 10L);
			}
			break;
		}
	}
}
