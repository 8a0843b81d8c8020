/*
 * Gson TypeToken subclass that captures IResponse<CategoryFilmListModel> as a parameterized Type
 * for parsing a film list response.
 */
package com.nortator.tvos.appstore.appmodule.vedio;

import com.nortator.net.IResponse;
import com.nortator.tvos.appstore.appmodule.vedio.model.CategoryFilmListModel;
import com.google.gson.reflect.TypeToken;

/**
 * 影片列表响应类型
 * 用于将服务器返回的影片列表数据转换为本地对象
 *
 */
final class FilmListTypeToken extends TypeToken<IResponse<CategoryFilmListModel>> {
	// 所属的FilmCategoryActivity
	private final FilmCategoryActivity activity;

	FilmListTypeToken(FilmCategoryActivity activity) {
		this.activity = activity;
	}
}
