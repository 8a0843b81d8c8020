package com.nortator.tvos.appstore.appmodule.vedio;

import com.nortator.tvos.appstore.widget.BackPressListener;

/**
 * 电影列表对话框监听器
 * 用于处理电影列表对话框的退出和重试事件
 *
 * @see BackPressListener
 */
final class FilmListDialogListener implements BackPressListener {
	// 所属的FilmListCallback，用于更新数据
	private final FilmListCallback callback;

	/**
	 * 构造函数
	 *
	 * @param callback 所属的FilmListCallback
	 */
	FilmListDialogListener(FilmListCallback callback) {
		this.callback = callback;
	}

	/**
	 * 退出按钮回调
	 * 关闭Activity
	 */
	@Override
	public final void onBackPress() {
		// Back finishes the activity unless it is null or already finishing.
		if (callback.activity == null || callback.activity.isFinishing()) {
			return;
		}
		callback.activity.finish();
	}

	/**
	 * 确认按钮回调
	 * 重新发起电影列表请求
	 */
	@Override
	public final void onLeftClickListenEvent() {
		// Retry requests the film page again through loadFilmList.
		callback.activity.loadFilmList();
	}
}
