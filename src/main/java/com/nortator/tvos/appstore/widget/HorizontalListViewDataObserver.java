/*
 * Reacts to adapter data changes on a HorizontalListView by running the list's static helpers in a
 * set order, then invalidating and requesting layout.
 */
package com.nortator.tvos.appstore.widget;

import android.database.DataSetObserver;

final class HorizontalListViewDataObserver extends DataSetObserver {
	HorizontalListViewDataObserver(HorizontalListView list) {
		super();
		this.list = list;
	}

	final HorizontalListView list;

	@Override
	public final void onChanged() {
		HorizontalListView.access$5600(list, true);
		HorizontalListView.access$5800(list, false);
		HorizontalListView.access$5700(list);
		list.invalidate();
		list.requestLayout();
	}

	@Override
	public final void onInvalidated() {
		// Unlike onChanged, this skips the helper that was passed true and adds another helper
		// before the redraw.
		HorizontalListView.access$5800(list, false);
		HorizontalListView.access$5700(list);
		HorizontalListView.access$5900(list);
		list.invalidate();
		list.requestLayout();
	}

}
