/*
 * Gson type token capturing IResponse of a List of CategoryInfo, so the sub-category list callback
 * keeps the element type when it deserializes.
 */
package com.nortator.tvos.appstore.appmodule.category;

import com.nortator.net.IResponse;
import com.nortator.tvos.appstore.appmodule.category.model.CategoryInfo;
import com.google.gson.reflect.TypeToken;

import java.util.List;

final class CategoryListTypeToken extends TypeToken<IResponse<List<CategoryInfo>>> {
    final AppCategoryActivity activity;

    CategoryListTypeToken(AppCategoryActivity appCategoryActivity) {
        this.activity = appCategoryActivity;
    }
}
