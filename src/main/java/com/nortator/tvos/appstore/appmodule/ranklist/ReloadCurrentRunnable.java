/*
 * Delayed task that focuses RankListFragment's first grid at the row getSelectedRowOne reports
 * when the task runs, not when it was posted.
 */
package com.nortator.tvos.appstore.appmodule.ranklist;

final class ReloadCurrentRunnable                                     implements Runnable {
	final RankListSwitchReceiver receiver;

	ReloadCurrentRunnable(RankListSwitchReceiver paramRankListSwitchReceiver) {
		this.receiver = paramRankListSwitchReceiver;
	}
	
	@Override
	public final void run() {
		this.receiver.rankFragment.focusGridOne(this.receiver.rankFragment
				.getSelectedRowOne());
	}
}
