/*
 * Reload-dialog listener for a failed sub-category list request: back press finishes the activity
 * unless it is already finishing, and the left button calls requestSubCategory again with the
 * categoryId kept by the failed callback.
 */
package com.nortator.tvos.appstore.appmodule.category;

import com.nortator.tvos.appstore.widget.BackPressListener;

final class CategoryListErrorListener implements BackPressListener {
    final CategoryListCallback callback;

    @Override // com.nortator.tvos.appstore.widget.BackPressListener
    public final void onBackPress() {
        if (this.callback.activity != null && !this.callback.activity.isFinishing()) {
            this.callback.activity.finish();
        }
    }

    @Override // com.nortator.tvos.appstore.widget.BackPressListener
    public final void onLeftClickListenEvent() {
        this.callback.activity.requestSubCategory(this.callback.categoryId);
    }

    CategoryListErrorListener(CategoryListCallback callback2) {
        this.callback = callback2;
    }
}
