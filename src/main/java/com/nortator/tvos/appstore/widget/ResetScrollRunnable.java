/*
 * Task that puts a ScrollUpDownViewPager into scroll state 0 and then repopulates its pages.
 */
package com.nortator.tvos.appstore.widget;

final class ResetScrollRunnable implements Runnable {

	final ScrollUpDownViewPager pager;
	
	ResetScrollRunnable(ScrollUpDownViewPager pager) {
		this.pager = pager;
	}

	@Override
	public final void run() {
		pager.setScrollState(0);
		pager.populate();
	}

}
