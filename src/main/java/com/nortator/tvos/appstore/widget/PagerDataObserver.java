/*
 * Routes both adapter change and invalidation to the pager's dataSetChanged, so the two events
 * take the same path.
 */
package com.nortator.tvos.appstore.widget;

import android.database.DataSetObserver;

final class PagerDataObserver extends DataSetObserver {

	final ScrollUpDownViewPager pager;

	PagerDataObserver(ScrollUpDownViewPager pager) {
		this.pager = pager;
	}

	@Override
	public final void onChanged() {
		pager.dataSetChanged();
	}

	@Override
	public final void onInvalidated() {
		pager.dataSetChanged();
	}

}
