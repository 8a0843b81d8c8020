/*
 * Handles a category-app request whose result is not cached. On success it stores the entity in
 * categoryAppModel and posts message 5505 to the activity's handler; totalCount and totalPages are
 * left unchanged. On failure it shows a reload dialog whose listener retries through
 * requestAppList. Nothing happens once the activity is null or finishing, or when the response is
 * null.
 */
package com.nortator.tvos.appstore.appmodule.category;

import android.content.Context;

import com.nortator.net.IResponse;
import com.nortator.net.RequestHttpCallback;
import com.nortator.tvos.appstore.appmodule.category.model.CategoryAppModel;
import com.nortator.tvos.appstore.widget.ReloadDialog;

import java.lang.reflect.Type;

final class CategoryPageCallback extends RequestHttpCallback<CategoryAppModel> {
    final AppCategoryActivity activity;

    @Override // com.nortator.net.RequestHttpCallback
    public final void onFailure(String str, int code, String str2) {
        if (this.activity != null && !this.activity.isFinishing()) {
            ReloadDialog dialog = ReloadDialog.create(this.activity, str, new CategoryErrorRetryListener(this));
            try {
                // An exception from show is printed and swallowed, so the failure callback itself
                // does not throw.
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override // com.nortator.net.RequestHttpCallback
    public final void responseSuccess(IResponse<CategoryAppModel> response) {
        if (this.activity != null && !this.activity.isFinishing() && response != null) {
            AppCategoryActivity appCategoryActivity = this.activity;
            appCategoryActivity.categoryAppModel = response.getEntity();
            this.activity.handler.sendEmptyMessage(5505);
        }
    }

    CategoryPageCallback(AppCategoryActivity appCategoryActivity, Context context, Type type) {
        super(context, type);
        this.activity = appCategoryActivity;
    }
}
