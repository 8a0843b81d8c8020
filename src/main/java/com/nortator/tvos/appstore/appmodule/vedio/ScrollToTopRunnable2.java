/*
 * Runnable that smooth-scrolls the fragment's scrollView back to the top at x 0 and y 0, and does
 * nothing while scrollView is null.
 */
package com.nortator.tvos.appstore.appmodule.vedio;

/**
 * 滚动到顶部的运行任务
 */
final class ScrollToTopRunnable2 implements Runnable {
	// 所属的WatchTvFragment，用于更新滚动位置
	private final WatchTvFragment fragment;
	/**
	 * 构造函数
	 * 初始化运行任务所属的WatchTvFragment
	 *
	 * @param fragment 所属的WatchTvFragment
	 */
	ScrollToTopRunnable2(WatchTvFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		if (fragment.scrollView != null) {
			fragment.scrollView.smoothScrollTo(0, 0);
		}
	}
}
