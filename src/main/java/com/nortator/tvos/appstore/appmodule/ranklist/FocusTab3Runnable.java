/*
 * Delayed task posted by RankListSwitchReceiver that gives focus to the fragment's moreThree view,
 * doing nothing while that view is null.
 */
package com.nortator.tvos.appstore.appmodule.ranklist;

final class FocusTab3Runnable                              implements Runnable {
	final RankListSwitchReceiver receiver;

	FocusTab3Runnable(RankListSwitchReceiver paramRankListSwitchReceiver) {
		this.receiver = paramRankListSwitchReceiver;
	}

	@Override
	public final void run() {
		if (this.receiver.rankFragment.moreThree != null)
			this.receiver.rankFragment.moreThree.requestFocus();
	}
}
