/*
 * Gson TypeToken for IResponse<CategoryAppModel>; requestAppList passes its getType() to
 * CategoryPageCallback when requesting another page.
 */
package com.nortator.tvos.appstore.appmodule.category;

import com.nortator.net.IResponse;
import com.nortator.tvos.appstore.appmodule.category.model.CategoryAppModel;
import com.google.gson.reflect.TypeToken;

final class CategoryResponseType extends
        TypeToken<IResponse<CategoryAppModel>> {
    final AppCategoryActivity activity;

    CategoryResponseType(AppCategoryActivity appCategoryActivity) {
        activity = appCategoryActivity;
    }

}
