/*
 * Handles the buttons of the home-data ReloadDialog for the fragment held by WatchTvAppCallback:
 * back finishes the fragment's activity, and retry calls loadHomeData.
 */
package com.nortator.tvos.appstore.appmodule.vedio;

import com.nortator.tvos.appstore.widget.BackPressListener;

/**
 * 影视主页对话框的回调监听器
 * 处理对话框的取消和重试事件
 *
 * @see BackPressListener
 */
final class WatchTvDialogListener implements BackPressListener {
	// 所属的WatchTvAppCallback，持有对Fragment的引用
	private final WatchTvAppCallback callback;

	WatchTvDialogListener(WatchTvAppCallback callback) {
		this.callback = callback;
	}

	/**
	 * 对话框取消事件
	 * 当用户取消加载时，关闭当前Activity
	 */
	@Override
	public final void onBackPress() {
		if(callback.fragment.getActivity() != null)
		{
			callback.fragment.getActivity().finish();
		}
	}

	/**
	 * 重试事件
	 * 当用户点击重试时，重新加载首页数据
	 */
	@Override
	public final void onLeftClickListenEvent() {
		// Both actions are skipped when the fragment has no activity, as after it is detached.
		if(callback.fragment.getActivity() != null)
		{
			callback.fragment.loadHomeData();
		}
	}
}
