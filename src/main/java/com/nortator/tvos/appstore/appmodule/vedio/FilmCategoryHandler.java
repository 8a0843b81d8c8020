package com.nortator.tvos.appstore.appmodule.vedio;

import android.os.Handler;
import android.os.Message;

/**
 * 影视合集分类处理器
 * 用于处理影视合集分类加载、页面更新等事件的Handler
 *
 */
final class FilmCategoryHandler extends Handler {
	// 所属的FilmCategoryActivity，用于访问宿主类实例
	private final FilmCategoryActivity activity;

	/**
	 * 构造函数
	 *
	 * @param activity 所属的FilmCategoryActivity
	 */
	FilmCategoryHandler(FilmCategoryActivity activity) {
		this.activity = activity;
	}

	/**
	 * 处理消息
	 *
	 * @param msg 消息
	 */
	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
			// 3001 is sent by FilmCategoryListCallback after categoryList is set.
			case 3001: {
				// 分类列表加载完成
				activity.showCategories();
				break;
			}
			case 3002: {
				// 防抖：焦点停留1秒后加载该分类的影片列表
				activity.currentCategoryName = (String) msg.obj;
				// The name is stored first because loadCategoryFilms works from currentCategoryName.
				activity.loadCategoryFilms();
				break;
			}
			// 3003 comes from FilmListPageCallback, and 3004 from FilmListCallback.
			case 3003: {
				// 分类影片列表加载完成
				activity.showFilmList();
				break;
			}
			case 3004: {
				activity.addMoreData();
				break;
			}
			case 3005: {
				activity.hidePosters();
				break;
			}
			case 3006: {
				// 焦点右移到影片区域
				if (activity.adapter != null) {
					// adapter may still be null if the right key arrives before it exists.
					activity.adapter.focusItem(activity.currentPosition, 100);
				}
				break;
			}
			default:
				break;
		}
	}
}
