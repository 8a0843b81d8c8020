/*
 * Button handler for the film-page ReloadDialog. Back finishes the owning activity, and the left
 * button retries by calling loadFilmList.
 */
package com.nortator.tvos.appstore.appmodule.vedio;

import com.nortator.tvos.appstore.widget.BackPressListener;

/**
 * 电影列表分页对话框监听器
 * 用于处理电影列表分页对话框的退出和重试事件
 *
 * @see BackPressListener
 */
final class FilmListPageDialogListener implements BackPressListener {
	// 所属的FilmListPageCallback，用于更新数据
	private final FilmListPageCallback callback;

	/**
	 * 构造函数
	 *
	 * @param callback 所属的FilmListPageCallback
	 */
	FilmListPageDialogListener(FilmListPageCallback callback) {
		this.callback = callback;
	}

	/**
	 * 退出按钮回调
	 * 关闭Activity
	 */
	@Override
	public final void onBackPress() {
		// The check keeps finish from being called on an activity that is null or already closing.
		if (callback.activity == null || callback.activity.isFinishing()) {
			return;
		}
		callback.activity.finish();
	}

	/**
	 * 确认按钮回调
	 * 重新加载当前分类的影片列表
	 */
	@Override
	public final void onLeftClickListenEvent() {
		callback.activity.loadFilmList();
	}
}
