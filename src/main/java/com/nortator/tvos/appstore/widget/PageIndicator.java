/*
 * ViewPager page listener that can also bind to a pager and select the current page.
 */
package com.nortator.tvos.appstore.widget;

import android.support.v4.view.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener {

	enum IndicatorType {
		DEFAULT,
		ANIM_LINE,
		ANIM_CIRCLE
	}

	void setViewPager(ViewPager view);

	void setCurrentPage(final int item);
}
