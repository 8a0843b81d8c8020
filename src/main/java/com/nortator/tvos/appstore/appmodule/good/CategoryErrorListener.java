/*
 * Handles the reload dialog shown after a failed category request: back closes
 * AllCategoryActivity, and the left button reissues requestCategories on the same activity.
 */
package com.nortator.tvos.appstore.appmodule.good;

import com.nortator.tvos.appstore.widget.BackPressListener;

final class CategoryErrorListener implements BackPressListener {
  final CategoryCallback callback;

  CategoryErrorListener(CategoryCallback callback) {
    this.callback = callback;
  }

  @Override
  public final void onBackPress() {
    if(callback.activity != null) {
      callback.activity.finish();
    }
  }

  @Override
  public final void onLeftClickListenEvent() {
    if(callback.activity != null) {
      callback.activity.requestCategories();
    }
  }
}
