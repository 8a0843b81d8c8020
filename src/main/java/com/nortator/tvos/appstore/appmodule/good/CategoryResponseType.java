/*
 * Gson TypeToken subclass capturing IResponse<AllCategoriesModel>, so getType() gives the full
 * generic type that requestCategories hands to CategoryCallback.
 */
package com.nortator.tvos.appstore.appmodule.good;

import com.nortator.net.IResponse;
import com.nortator.tvos.appstore.appmodule.good.model.AllCategoriesModel;
import com.google.gson.reflect.TypeToken;

final class CategoryResponseType extends TypeToken<IResponse<AllCategoriesModel>> {
  final AllCategoryActivity activity;

  CategoryResponseType(AllCategoryActivity allCategoryActivity) {
    activity = allCategoryActivity;
  }
}
