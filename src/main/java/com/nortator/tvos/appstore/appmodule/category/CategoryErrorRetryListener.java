/*
 * Reload-dialog listener for a failed CategoryPageCallback request: back press finishes the
 * activity unless it is already finishing, and the left button retries through requestAppList,
 * which takes no arguments, so nothing from the failed call is passed on.
 */
package com.nortator.tvos.appstore.appmodule.category;

import com.nortator.tvos.appstore.widget.BackPressListener;

final class CategoryErrorRetryListener implements BackPressListener {
    final CategoryPageCallback callback;

    @Override // com.nortator.tvos.appstore.widget.BackPressListener
    public final void onBackPress() {
        if (this.callback.activity != null && !this.callback.activity.isFinishing()) {
            this.callback.activity.finish();
        }
    }

    @Override // com.nortator.tvos.appstore.widget.BackPressListener
    public final void onLeftClickListenEvent() {
        this.callback.activity.requestAppList();
    }

    CategoryErrorRetryListener(CategoryPageCallback callback2) {
        this.callback = callback2;
    }
}
