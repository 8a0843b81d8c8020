/*
 * Receives the all-categories response for AllCategoryActivity. On success it stores the entity on
 * the activity and posts 65789, the code CategoryHandler matches, so the screen is filled on the
 * handler's thread. On failure it shows a ReloadDialog whose buttons go to CategoryErrorListener.
 * Both paths skip that work once the activity is finishing.
 */
package com.nortator.tvos.appstore.appmodule.good;

import android.content.Context;

import com.nortator.net.IResponse;
import com.nortator.net.RequestHttpCallback;
import com.nortator.tvos.appstore.appmodule.good.model.AllCategoriesModel;
import com.nortator.tvos.appstore.widget.ReloadDialog;

import java.lang.reflect.Type;

final class CategoryCallback extends RequestHttpCallback<AllCategoriesModel> {
  final AllCategoryActivity activity;

  CategoryCallback(AllCategoryActivity allCategoryActivity, Context context, Type type) {
    super(context, type);
    activity = allCategoryActivity;
  }

  @Override
  public final void onFailure(String message, int code, String description) {
    dismissProgressDialog();
    if(activity != null && !activity.isFinishing()) {
      ReloadDialog dialog = ReloadDialog.create(activity, message,
          new CategoryErrorListener(this));
      try {
        dialog.show();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  @Override
  public final void responseSuccess(IResponse<AllCategoriesModel> response) {
    if(activity != null && !activity.isFinishing() && response != null) {
      activity.allCategoriesModel = response.getEntity();
      activity.handler
          .sendEmptyMessage(65789);
    }
    // The progress dialog is dismissed whether or not the result was used.
    dismissProgressDialog();
  }
}
