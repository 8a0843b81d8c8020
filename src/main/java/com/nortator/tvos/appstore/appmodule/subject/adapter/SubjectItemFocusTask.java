/*
 * Posted by SubjectItemAdapter for the selected row. It focuses the tile's layout and resets
 * selectedPosition to -1, so it fires only once.
 */
package com.nortator.tvos.appstore.appmodule.subject.adapter;

final class SubjectItemFocusTask implements Runnable {
	final SubjectItemAdapter adapter;
	final SubjectItemHolder holder;

	SubjectItemFocusTask(SubjectItemAdapter adapter, SubjectItemHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public final void run() {
		holder.layout.requestFocus();
		adapter.selectedPosition = -1;
	}
}
