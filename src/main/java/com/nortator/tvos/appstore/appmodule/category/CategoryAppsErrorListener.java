/*
 * Reload-dialog listener for a failed category-app request: back press finishes the activity
 * unless it is already finishing, and the left button reruns loadCategoryApps with the prefix and
 * suffix held by the failed callback.
 */
package com.nortator.tvos.appstore.appmodule.category;

import com.nortator.tvos.appstore.widget.BackPressListener;

final class CategoryAppsErrorListener implements BackPressListener {
    final CategoryAppsCachingCallback callback;

    @Override // com.nortator.tvos.appstore.widget.BackPressListener
    public final void onBackPress() {
        if (this.callback.activity != null && !this.callback.activity.isFinishing()) {
            this.callback.activity.finish();
        }
    }

    @Override // com.nortator.tvos.appstore.widget.BackPressListener
    public final void onLeftClickListenEvent() {
        this.callback.activity.loadCategoryApps(this.callback.cacheKeyPrefix, this.callback.cacheKeySuffix);
    }

    CategoryAppsErrorListener(CategoryAppsCachingCallback callback) {
        this.callback = callback;
    }
}
