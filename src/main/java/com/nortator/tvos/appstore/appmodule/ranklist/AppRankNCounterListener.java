/*
 * State listener that lowers AppRankFragment's offsetTwo by one on start and raises it by one on
 * finish, so a matched pair leaves it unchanged.
 */
package com.nortator.tvos.appstore.appmodule.ranklist;

import com.nortator.tvos.appstore.callback.StateListener;

final class AppRankNCounterListener                           implements StateListener {
	final AppRankFragment fragment;

	AppRankNCounterListener(AppRankFragment paramAppRankFragment) {
		this.fragment = paramAppRankFragment;
	}

	@Override
	public final void onStart() {
		this.fragment.offsetTwo --;
	}

	@Override
	public final void onFinish() {
		this.fragment.offsetTwo ++;
	}
}
