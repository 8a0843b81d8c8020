/*
 * State listener that lowers AppRankFragment's offsetOne by one on start and raises it by one on
 * finish, so a matched pair leaves it unchanged.
 */
package com.nortator.tvos.appstore.appmodule.ranklist;

import com.nortator.tvos.appstore.callback.StateListener;

final class AppRankMCounterListener                           implements StateListener {
	final AppRankFragment fragment;

	AppRankMCounterListener(AppRankFragment paramAppRankFragment) {
		this.fragment = paramAppRankFragment;
	}
	
	@Override
	public final void onStart() {
		this.fragment.offsetOne --;
	}

	@Override
	public final void onFinish() {
		this.fragment.offsetOne ++;
	}
}
