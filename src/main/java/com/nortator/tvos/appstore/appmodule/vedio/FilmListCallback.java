/*
 * Receives a film list response for FilmCategoryActivity. Success stores the entity in
 * categoryModel and posts 3004 so the handler calls addMoreData. Failure dismisses the progress
 * dialog and shows a ReloadDialog whose retry calls loadFilmList.
 */
package com.nortator.tvos.appstore.appmodule.vedio;

import android.content.Context;

import com.nortator.net.IResponse;
import com.nortator.net.RequestHttpCallback;
import com.nortator.tvos.appstore.appmodule.vedio.model.CategoryFilmListModel;
import com.nortator.tvos.appstore.widget.ReloadDialog;

import java.lang.reflect.Type;

/**
 * 电影列表回调类
 * 用于处理电影列表请求的回调和数据更新
 *
 */
final class FilmListCallback extends RequestHttpCallback<CategoryFilmListModel> {
	// 所属的FilmCategoryActivity，用于更新数据
	final FilmCategoryActivity activity;

	/**
	 * 构造函数
	 *
	 * @param activity 所属的FilmCategoryActivity
	 * @param context  上下文
	 * @param type     响应数据类型
	 */
	FilmListCallback(FilmCategoryActivity activity, Context context, Type type) {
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
		ReloadDialog dialog = ReloadDialog.create(activity, errmsg, new FilmListDialogListener(this));
		try {
			// An exception from showing the dialog is printed, not rethrown.
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 请求成功回调
	 * 更新数据并发送Handler消息
	 *
	 * @param result 服务器返回的电影列表数据
	 */
	@Override
	public final void responseSuccess(IResponse<CategoryFilmListModel> result) {
		if (activity == null || activity.isFinishing()) {
			return;
		}
		if (result != null) {
			// FilmListPageCallback also writes categoryModel, so the 3004 handler reads whichever
			// response was stored last.
			activity.categoryModel = result.getEntity();
			activity.handler.sendEmptyMessage(3004);
		}
	}
}
