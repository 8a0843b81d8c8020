package com.nortator.tvos.appstore.appmodule.ranklist;

/**
 * Refocuses grid two on the row that is selected when this runs, not when it was posted.
 */
final class FocusGridTwoRunnable implements Runnable {
	final RankListSwitchReceiver receiver;

	FocusGridTwoRunnable(RankListSwitchReceiver paramRankListSwitchReceiver) {
		this.receiver = paramRankListSwitchReceiver;
	}

	@Override
	public final void run() {
		this.receiver.rankFragment.focusGridTwo(this.receiver.rankFragment
				.getSelectedRowTwo());
	}
}
