/*
 * Delayed task posted when the more row is the selected position. It focuses the row's layout if
 * present, then resets selectedPosition to -1 so later rebinds leave focus alone.
 */
package com.nortator.tvos.appstore.appmodule.subject.adapter;

final class SubjectDetailMoreFocusTask implements Runnable {
	final SubjectDetailAdapter adapter;
	final SubjectDetailMoreHolder holder;

	SubjectDetailMoreFocusTask(SubjectDetailAdapter adapter, SubjectDetailMoreHolder holder) {
		this.adapter = adapter;
		this.holder = holder;

	}

	@Override
	public final void run() {
		if (holder.moreLayout != null)
			holder.moreLayout.requestFocus();
		adapter.selectedPosition = -1;
	}
}
