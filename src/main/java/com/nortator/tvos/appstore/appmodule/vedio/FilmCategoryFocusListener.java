/*
 * Tracks focus on one category view of FilmCategoryActivity. Gaining focus schedules a delayed
 * 3002 message carrying the category name; losing focus stores the view's index in
 * pendingScrollIndex. Each view's tag must be an Integer, because it is cast directly.
 */
package com.nortator.tvos.appstore.appmodule.vedio;

import android.os.Message;
import android.view.View;

import com.nortator.tvos.appstore.appmodule.vedio.model.FilmCategoryModel;

/**
 * 影视合集分类焦点更改监听器
 * 获得焦点时，延迟发送加载该分类影片的Handler消息
 *
 * @see View.OnFocusChangeListener
 */
final class FilmCategoryFocusListener implements View.OnFocusChangeListener {
	// 所属的FilmCategoryActivity，用于更新分类内容
	private final FilmCategoryActivity activity;
	// 目标分类的model，用于获取分类名称
	private final FilmCategoryModel model;

	/**
	 * 构造函数
	 *
	 * @param activity 所属的FilmCategoryActivity
	 * @param model    目标分类的model
	 */
	FilmCategoryFocusListener(FilmCategoryActivity activity, FilmCategoryModel model) {
		this.activity = activity;
		this.model = model;
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			activity.pendingScrollIndex = -1;

			// 防抖：停留1秒后才加载
			if (activity.selectedFilmIndex != (Integer) v.getTag()) {
				activity.selectedFilmIndex = (Integer) v.getTag();
				// Only a change of selected index reschedules the load. Removing the pending 3002
				// first means that moving quickly across categories loads only the last one
				// reached, 1000 ms after it gained focus.
				activity.handler.removeMessages(3002);
				Message msg = new Message();
				msg.what = 3002;
				msg.obj = model.getCatgName();
				activity.handler.sendMessageDelayed(msg, 1000);
			}
		} else {
			activity.pendingScrollIndex = (Integer) v.getTag();
		}
	}
}
