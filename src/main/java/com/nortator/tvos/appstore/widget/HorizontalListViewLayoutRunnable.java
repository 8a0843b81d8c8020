/*
 * Runnable that requests a new layout pass on the given HorizontalListView whenever it runs.
 */
package com.nortator.tvos.appstore.widget;

final class HorizontalListViewLayoutRunnable implements Runnable {

	HorizontalListViewLayoutRunnable(HorizontalListView list) {
		this.list = list;
	}

	private final HorizontalListView list;

	@Override
	public final void run() {
		list.requestLayout();
	}

}
