/*
 * Runnable that smooth-scrolls the fragment's scrollView down by one visible height. For example,
 * scrollY 300 with height 720 targets 1020. It does nothing if scrollView is null.
 */
package com.nortator.tvos.appstore.appmodule.vedio;

/**
 * 滚动到下一页的运行任务
 */
final class ScrollPageDownRunnable implements Runnable {
	// 所属的WatchTvFragment，用于更新滚动位置
	private final WatchTvFragment fragment;
	/**
	 * 构造函数
	 * 初始化运行任务所属的WatchTvFragment
	 *
	 * @param fragment 所属的WatchTvFragment
	 */
	ScrollPageDownRunnable(WatchTvFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		if (fragment.scrollView != null) {
			fragment.scrollView.smoothScrollTo(0, fragment.scrollView.getScrollY() + fragment.scrollView.getHeight());
		}
	}
}
