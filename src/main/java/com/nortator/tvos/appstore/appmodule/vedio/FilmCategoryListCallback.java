/*
 * Receives the category list response for FilmCategoryActivity. Success stores the list in
 * categoryList and posts 3001 so the handler shows the categories. Failure shows a ReloadDialog
 * whose listener either finishes the activity or calls loadCategories again. Both paths first
 * dismiss the progress dialog, then stop if the activity is null or finishing.
 */
package com.nortator.tvos.appstore.appmodule.vedio;

import android.content.Context;

import com.nortator.net.IResponse;
import com.nortator.net.RequestHttpCallback;
import com.nortator.tvos.appstore.appmodule.vedio.model.FilmCategoryModel;
import com.nortator.tvos.appstore.widget.ReloadDialog;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 影视合集分类加载回调
 *
 */
final class FilmCategoryListCallback extends RequestHttpCallback<List<FilmCategoryModel>> {
	// 所属的FilmCategoryActivity，用于在回调中更新UI或处理错误
	final FilmCategoryActivity activity;

	/**
	 * 构造函数
	 *
	 * @param activity 所属的FilmCategoryActivity
	 * @param context  上下文，用于访问资源或显示对话框
	 * @param type     响应数据类型，用于解析JSON数据
	 */
	FilmCategoryListCallback(FilmCategoryActivity activity, Context context, Type type) {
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
		ReloadDialog dialog = ReloadDialog.create(activity, errmsg, new FilmCategoryListDialogListener(this));
		try {
			// Any exception from show is caught and printed rather than thrown to the caller.
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 请求成功回调
	 * 更新影视合集分类数据并发送Handler消息
	 *
	 * @param result 服务器返回的影视合集分类数据
	 */
	@Override
	public final void responseSuccess(IResponse<List<FilmCategoryModel>> result) {
		dismissProgressDialog();
		if (activity == null || activity.isFinishing()) {
			return;
		}
		if (result != null) {
			// A null result leaves categoryList unchanged and posts nothing. A non-null result
			// with a null entity is still stored and posted.
			activity.categoryList = result.getEntity();
			activity.handler.sendEmptyMessage(3001);
		}
	}
}
