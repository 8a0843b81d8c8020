/*
 * Reports the current page together with the total number of pages.
 */
package com.nortator.tvos.appstore.callback;

/**
 * 页面改变
 */
public interface PageChangeListener {
	public void onPageChanged(int currentPage, int totalPage);
}
