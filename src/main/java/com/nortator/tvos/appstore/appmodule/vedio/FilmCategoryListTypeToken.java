/*
 * Gson TypeToken subclass whose generic supertype records IResponse<List<FilmCategoryModel>>. This
 * lets the parser recover the full parameterized type that erasure hides.
 */
package com.nortator.tvos.appstore.appmodule.vedio;

import com.nortator.net.IResponse;
import com.nortator.tvos.appstore.appmodule.vedio.model.FilmCategoryModel;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 影视合集分类响应类型
 * 用于将服务器返回的影视合集分类数据转换为本地对象
 *
 */
final class FilmCategoryListTypeToken extends TypeToken<IResponse<List<FilmCategoryModel>>> {
	// 所属的FilmCategoryActivity
	private final FilmCategoryActivity activity;

	FilmCategoryListTypeToken(FilmCategoryActivity activity) {
		this.activity = activity;
	}
}
