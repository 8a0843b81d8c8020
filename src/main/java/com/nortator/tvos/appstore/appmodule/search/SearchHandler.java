package com.nortator.tvos.appstore.appmodule.search;

import android.os.Handler;
import android.os.Message;

/**
 * It is created without a Looper, so messages run on the creating thread. The callbacks post
 * 1001 to 1005 here to update the search page.
 */
final class SearchHandler extends Handler {
	final SearchFragment activity;
	SearchHandler(SearchFragment activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		// hot words loaded
		case 1001:
			activity.showHotWords();
			break;
		// app list loaded
		case 1002:
			activity.showAppResult();
			activity.showGameResult();
			break;
		// "everyone searches" loaded
		case 1003:
			activity.showEveryoneApps();
			break;
		// first media page loaded
		case 1004:
			activity.showMediaResult();
			break;
		// further media page loaded
		case 1005:
			activity.showMoreMedia();
			break;
		}
	}
}
