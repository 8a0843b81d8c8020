/*
 * Handles the result of one category-app page request. On success it puts the model and its count
 * and page totals on the activity, caches the model and posts message 5500 to the activity's
 * handler. On failure it shows a reload dialog whose listener can retry with the same key parts.
 * Nothing happens once the activity is null or finishing.
 */
package com.nortator.tvos.appstore.appmodule.category;

import android.content.Context;
import android.text.TextUtils;

import com.nortator.net.IResponse;
import com.nortator.net.RequestHttpCallback;
import com.nortator.tvos.appstore.appmodule.category.model.CategoryAppModel;
import com.nortator.tvos.appstore.widget.ReloadDialog;

import java.lang.reflect.Type;

final class CategoryAppsCachingCallback extends RequestHttpCallback<CategoryAppModel> {
    final String cacheKeyPrefix;
    final String cacheKeySuffix;
    final AppCategoryActivity activity;

    @Override // com.nortator.net.RequestHttpCallback
    public final void onFailure(String str, int code, String str2) {
        if (this.activity != null && !this.activity.isFinishing()) {
            // The retry listener reads cacheKeyPrefix and cacheKeySuffix back from this callback,
            // so a retry repeats the same request.
            ReloadDialog dialog = ReloadDialog.create(this.activity, str, new CategoryAppsErrorListener(this));
            // Any exception thrown while showing the dialog is printed and swallowed, so it does
            // not escape the callback.
            try {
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
            // The entity is assigned before the handler message below, so the handler reads the
            // new model; a null entity is stored and cached as well.
            appCategoryActivity.categoryAppModel = response.getEntity();
            if (this.activity.categoryAppModel != null) {
                AppCategoryActivity appCategoryActivity2 = this.activity;
                appCategoryActivity2.totalCount = appCategoryActivity2.categoryAppModel.getCount();
                AppCategoryActivity appCategoryActivity3 = this.activity;
                appCategoryActivity3.totalPages = appCategoryActivity3.categoryAppModel.getPages();
            }
            // The key is prefix plus suffix, so "12" and "_p2" give "12_p2"; with a null or empty
            // prefix, one of two fixed literals, picked by categoryName, takes the prefix's place.
            if (!TextUtils.isEmpty(this.cacheKeyPrefix)) {
                this.activity.appCache.put(this.cacheKeyPrefix + this.cacheKeySuffix, this.activity.categoryAppModel);
            } else if ("应用".equals(this.activity.categoryName)) {
                this.activity.appCache.put("全部应用" + this.cacheKeySuffix, this.activity.categoryAppModel);
            } else {
                this.activity.appCache.put("全部游戏" + this.cacheKeySuffix, this.activity.categoryAppModel);
            }
            this.activity.handler.sendEmptyMessage(5500);
        }
    }

    CategoryAppsCachingCallback(AppCategoryActivity appCategoryActivity, Context context, Type type, String str, String str2) {
        super(context, type);
        this.activity = appCategoryActivity;
        this.cacheKeyPrefix = str;
        this.cacheKeySuffix = str2;
    }
}
