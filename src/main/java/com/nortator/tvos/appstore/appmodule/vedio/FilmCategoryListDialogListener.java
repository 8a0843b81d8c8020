/*
 * Handles the two buttons of the category-load ReloadDialog through the callback's activity: back
 * finishes the activity, and the left button retries loadCategories.
 */
package com.nortator.tvos.appstore.appmodule.vedio;

import com.nortator.tvos.appstore.widget.BackPressListener;

/**
 * 影视合集分类对话框监听器
 * 用于处理影视合集分类对话框的确认和取消事件
 *
 * @see BackPressListener
 */
final class FilmCategoryListDialogListener implements BackPressListener {
	// 所属的FilmCategoryListCallback，用于访问宿主类实例
	private final FilmCategoryListCallback callback;

	/**
	 * 构造函数
	 *
	 * @param callback 所属的FilmCategoryListCallback实例
	 */
	FilmCategoryListDialogListener(FilmCategoryListCallback callback) {
		this.callback = callback;
	}

	/**
	 * 取消按钮点击事件
	 * 当用户点击取消按钮时，关闭当前Activity
	 */
	@Override
	public final void onBackPress() {
		// Back does nothing when the activity is null or already finishing.
		if (callback.activity == null || callback.activity.isFinishing()) {
			return;
		}
		callback.activity.finish();
	}

	/**
	 * 确认按钮点击事件
	 * 当用户点击确认按钮时，重新加载影视合集分类
	 */
	@Override
	public final void onLeftClickListenEvent() {
		callback.activity.loadCategories();
	}
}
