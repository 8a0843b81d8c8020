/*
 * Delayed task that focuses RankListFragment's third grid at the row getSelectedRowThree reports
 * when the task runs.
 */
package com.nortator.tvos.appstore.appmodule.ranklist;

final class ReloadPreviousRunnable                          implements Runnable {
	final RankListSwitchReceiver receiver;

	ReloadPreviousRunnable(RankListSwitchReceiver paramRankListSwitchReceiver) {
		this.receiver = paramRankListSwitchReceiver;
	}

	@Override
	public final void run() {
		this.receiver.rankFragment.focusGridThree(this.receiver.rankFragment
				.getSelectedRowThree());
	}
}
