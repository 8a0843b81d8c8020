/*
 * Handles the buttons of the reload dialog that AppDetailsCallback shows. Back finishes the search
 * activity if it is still alive, and the left button hands the stored activity, keyword, category
 * and sortType to SearchActivity.access$5500.
 */
package com.nortator.tvos.appstore.appmodule.search;

import com.nortator.tvos.appstore.widget.BackPressListener;

final class AppDetailsRetryListener implements BackPressListener {
final AppDetailsCallback callback;
AppDetailsRetryListener(AppDetailsCallback callback) {
  this.callback = callback;
}

@Override
public final void onBackPress() {
  if (callback.activity != null && !callback.activity.isFinishing()) {
    callback.activity.finish();  
  }
}

@Override
public final void onLeftClickListenEvent() {
  SearchActivity.access$5500(callback.activity, callback.keyword, callback.category, callback.sortType);  
}
}
