/*
 * Click listener for the category views of FilmCategoryActivity. A click only requests focus on
 * the clicked view, and onClick never reads the stored activity.
 */
package com.nortator.tvos.appstore.appmodule.vedio;

import android.view.View;

/**
 * 影视合集分类点击监听器
 * 当点击分类时，将焦点转移到该分类
 *
 * @see View.OnClickListener
 */
final class FilmCategoryClickListener implements View.OnClickListener {
	// 所属的FilmCategoryActivity，用于处理点击事件
	private final FilmCategoryActivity activity;

	/**
	 * 构造函数
	 *
	 * @param activity 所属的FilmCategoryActivity
	 */
	FilmCategoryClickListener(FilmCategoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		v.requestFocus();
	}
}
