/*
 * Captures IResponse<CategoryFilmListModel> through TypeToken's generic supertype, so the parser
 * gets the full type of a category film page.
 */
package com.nortator.tvos.appstore.appmodule.vedio;

import com.nortator.net.IResponse;
import com.nortator.tvos.appstore.appmodule.vedio.model.CategoryFilmListModel;
import com.google.gson.reflect.TypeToken;

/**
 * 分类影片列表响应类型
 * 用于解析分类影片列表数据
 *
 */
final class FilmPageTypeToken extends TypeToken<IResponse<CategoryFilmListModel>> {
	// 所属的FilmCategoryActivity
	private final FilmCategoryActivity activity;

	FilmPageTypeToken(FilmCategoryActivity activity) {
		this.activity = activity;
	}
}
