/*
 * Delayed task posted by RankListSwitchReceiver that gives focus to the fragment's moreOne view,
 * doing nothing while that view is null.
 */
package com.nortator.tvos.appstore.appmodule.ranklist;

final class FocusTab1Runnable                       implements Runnable {
	final RankListSwitchReceiver receiver;

	FocusTab1Runnable(RankListSwitchReceiver paramRankListSwitchReceiver) {
		this.receiver = paramRankListSwitchReceiver;
	}

	@Override
	public final void run() {
		if (this.receiver.rankFragment.moreOne != null)
			this.receiver.rankFragment.moreOne.requestFocus();
	}
}
