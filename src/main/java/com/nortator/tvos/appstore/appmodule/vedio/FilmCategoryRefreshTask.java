/*
 * Runnable that refreshes FilmCategoryActivity's adapter and then focuses the item at
 * currentPosition. The adapter must already be set when it runs.
 */
package com.nortator.tvos.appstore.appmodule.vedio;

/**
 * 影视合集分类刷新任务类
 * 刷新列表数据并更新焦点位置
 *
 */
final class FilmCategoryRefreshTask implements Runnable {
	// 所属的FilmCategoryActivity，用于更新分类内容
	private final FilmCategoryActivity activity;

	/**
	 * 构造函数
	 *
	 * @param activity 所属的FilmCategoryActivity
	 */
	FilmCategoryRefreshTask(FilmCategoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.adapter.notifyDataSetChanged();
		activity.adapter.focusItem(activity.currentPosition, 100);
	}
}
