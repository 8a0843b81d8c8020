/*
 * Handles a paged film list response for the selected category. Success stores the entity as
 * categoryModel, copies its page and item counts into totalPages and totalCount, and caches it
 * under currentCategoryName. It then posts 3003 so the handler shows the list. Failure shows a
 * ReloadDialog whose retry calls loadFilmList.
 */
package com.nortator.tvos.appstore.appmodule.vedio;

import android.content.Context;
import android.text.TextUtils;

import com.nortator.net.IResponse;
import com.nortator.net.RequestHttpCallback;
import com.nortator.tvos.appstore.appmodule.vedio.model.CategoryFilmListModel;
import com.nortator.tvos.appstore.widget.ReloadDialog;

import java.lang.reflect.Type;

/**
 * 电影列表分页回调类
 * 用于处理电影列表分页的回调和缓存
 *
 */
final class FilmListPageCallback extends RequestHttpCallback<CategoryFilmListModel> {
	// 所属的FilmCategoryActivity，用于更新数据和缓存
	final FilmCategoryActivity activity;

	/**
	 * 构造函数
	 *
	 * @param activity 所属的FilmCategoryActivity
	 * @param context  上下文
	 * @param type     响应数据类型
	 */
	FilmListPageCallback(FilmCategoryActivity activity, Context context, Type type) {
		super(context, type);
		this.activity = activity;
	}

	/**
	 * 请求失败回调
	 * 显示错误对话框，并允许用户重试
	 *
	 * @param errmsg   错误信息
	 * @param errno    错误码
	 * @param erryype  错误类型
	 */
	@Override
	public final void onFailure(String errmsg, int errno, String erryype) {
		dismissProgressDialog();
		if (activity == null || activity.isFinishing()) {
			return;
		}
		ReloadDialog dialog = ReloadDialog.create(activity, errmsg, new FilmListPageDialogListener(this));
		try {
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 请求成功回调
	 * 更新当前数据，解析分页参数，按分类名缓存，发送UI更新消息
	 *
	 * @param result 服务器返回的电影列表分页数据
	 */
	@Override
	public final void responseSuccess(IResponse<CategoryFilmListModel> result) {
		if (activity != null && !activity.isFinishing() && result != null) {
			activity.categoryModel = result.getEntity();

			// 解析分页参数
			if (activity.categoryModel != null) {
				// When the entity is null, categoryModel becomes null while totalPages and
				// totalCount keep their previous values.
				activity.totalPages = activity.categoryModel.getPages();
				activity.totalCount = activity.categoryModel.getCount();
			}

			// 按分类名缓存
			if (!TextUtils.isEmpty(activity.currentCategoryName)) {
				// The key is currentCategoryName at the time the response arrives; the 3002
				// handler sets it before loading. An empty or null name skips caching but still
				// posts 3003.
				activity.categoryCache.put(activity.currentCategoryName, activity.categoryModel);
			}

			// 通知界面刷新
			activity.handler.sendEmptyMessage(3003);
		}
		// The progress dialog is dismissed on every path, including a finishing activity or a null
		// result.
		dismissProgressDialog();
	}
}
