package com.nortator.tvos.appstore.appmodule.search;

import android.os.Handler;
import android.os.Message;

/**
 * It is created without a Looper, so messages run on the creating thread. The callbacks post 1001
 * and 1002 here to update the activity.
 */
final class SearchHandler extends Handler {
	final SearchActivity activity;
	SearchHandler(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		// hot words loaded
		case 1001:
			SearchActivity.access$5300(activity);
			break;
		// app list loaded
		case 1002:
			SearchActivity.access$5800(activity);
			break;
		}
	}
}
