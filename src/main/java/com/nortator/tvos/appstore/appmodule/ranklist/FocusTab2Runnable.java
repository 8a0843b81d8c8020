/*
 * Delayed task posted by RankListSwitchReceiver that gives focus to the fragment's moreTwo view,
 * doing nothing while that view is null.
 */
package com.nortator.tvos.appstore.appmodule.ranklist;

final class FocusTab2Runnable                         implements Runnable {
	final RankListSwitchReceiver receiver;

	FocusTab2Runnable(RankListSwitchReceiver paramRankListSwitchReceiver) {
		this.receiver = paramRankListSwitchReceiver;
	}

	@Override
	public final void run() {
		if (this.receiver.rankFragment.moreTwo != null)
			this.receiver.rankFragment.moreTwo.requestFocus();
	}
}
