/*
 * While a SearchMetroView's drawing flag is set, message 40 redraws the whole root view and
 * reposts itself through view.handler every 10 ms. Clearing the flag ends the loop.
 */
package com.nortator.tvos.appstore.widget;

import android.os.Handler;
import android.os.Message;

final class SearchRefreshHandler extends Handler{

	final SearchMetroView view;
	
	SearchRefreshHandler(SearchMetroView view) {
		this.view = view;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 40:
			if (view.drawing) {
				view.getRootView().invalidate();
				view.handler.sendEmptyMessageDelayed(40, 10L);
			}
			break;
		}
	}

}
