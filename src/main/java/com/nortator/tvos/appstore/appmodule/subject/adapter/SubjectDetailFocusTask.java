/*
 * Runs once after the delay posted by SubjectDetailAdapter. It moves focus to the app row and
 * resets selectedPosition to -1, so the request is not repeated.
 */
package com.nortator.tvos.appstore.appmodule.subject.adapter;

final class SubjectDetailFocusTask implements Runnable {
	final SubjectDetailAdapter adapter;
	final SubjectDetailHolder holder;

	SubjectDetailFocusTask(SubjectDetailAdapter adapter, SubjectDetailHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public final void run() {
		if (holder.itemLayout != null)
			holder.itemLayout.requestFocus();
		adapter.selectedPosition = -1;
	}
}
