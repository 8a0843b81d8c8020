/*
 * Handles the sub-category list request. On success it stores the returned list in categoryInfos
 * and posts message 5501 to the activity's handler. On failure it closes the progress dialog and
 * shows a reload dialog whose listener retries with the same categoryId. Neither path touches the
 * activity once it is null or finishing.
 */
package com.nortator.tvos.appstore.appmodule.category;

import android.content.Context;

import com.nortator.net.IResponse;
import com.nortator.net.RequestHttpCallback;
import com.nortator.tvos.appstore.appmodule.category.model.CategoryInfo;
import com.nortator.tvos.appstore.widget.ReloadDialog;

import java.lang.reflect.Type;
import java.util.List;

final class CategoryListCallback extends RequestHttpCallback<List<CategoryInfo>> {
    final String categoryId;
    final AppCategoryActivity activity;

    @Override // com.nortator.net.RequestHttpCallback
    public final void onFailure(String str, int code, String str2) {
        // Called before the activity check, so the progress dialog is closed even when no reload
        // dialog follows.
        dismissProgressDialog();
        if (this.activity != null && !this.activity.isFinishing()) {
            ReloadDialog.create(this.activity, str, new CategoryListErrorListener(this)).show();
        }
    }

    @Override // com.nortator.net.RequestHttpCallback
    public final void responseSuccess(IResponse<List<CategoryInfo>> response) {
        if (this.activity != null && !this.activity.isFinishing() && response != null) {
            AppCategoryActivity appCategoryActivity = this.activity;
            appCategoryActivity.categoryInfos = response.getEntity();
            this.activity.handler.sendMessage(this.activity.handler.obtainMessage(5501));
        }
    }

    CategoryListCallback(AppCategoryActivity appCategoryActivity, Context context, Type type, String str) {
        super(context, type);
        this.activity = appCategoryActivity;
        this.categoryId = str;
    }
}
