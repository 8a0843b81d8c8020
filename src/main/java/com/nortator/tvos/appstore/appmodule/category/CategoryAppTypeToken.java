/*
 * Gson type token whose captured generic type, IResponse of CategoryAppModel, lets the HTTP
 * callback deserialize the category-app response with its type parameter kept.
 */
package com.nortator.tvos.appstore.appmodule.category;

import com.nortator.net.IResponse;
import com.nortator.tvos.appstore.appmodule.category.model.CategoryAppModel;
import com.google.gson.reflect.TypeToken;

final class CategoryAppTypeToken extends TypeToken<IResponse<CategoryAppModel>> {
    final AppCategoryActivity activity;

    CategoryAppTypeToken(AppCategoryActivity appCategoryActivity) {
        this.activity = appCategoryActivity;
    }
}
