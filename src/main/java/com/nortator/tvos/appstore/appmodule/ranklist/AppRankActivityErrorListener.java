/*
 * Button handler for the rank activity's reload dialog: going back finishes the activity, while
 * the left button calls loadData on it to repeat the request.
 */
package com.nortator.tvos.appstore.appmodule.ranklist;

import com.nortator.tvos.appstore.widget.BackPressListener;

final class AppRankActivityErrorListener                         
implements BackPressListener {
	final AppRankActivityCallback callback;

	AppRankActivityErrorListener(AppRankActivityCallback paramAppRankActivityCallback) {
		this.callback = paramAppRankActivityCallback;
	}
	
	@Override
	public final void onBackPress() {
		this.callback.activity.finish();
	}

	@Override
	public final void onLeftClickListenEvent() {
		this.callback.activity.loadData();
	}
}
