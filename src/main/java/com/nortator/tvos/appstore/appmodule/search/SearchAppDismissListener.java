package com.nortator.tvos.appstore.appmodule.search;

import com.nortator.tvos.appstore.widget.BackPressListener;

final class SearchAppDismissListener implements BackPressListener {
final SearchAppDismissCallback callback;
SearchAppDismissListener(SearchAppDismissCallback callback) {
  this.callback = callback;
}

@Override
public final void onBackPress() {
  if (callback.activity != null) {
    callback.activity.finish();
  }
}

@Override
public final void onLeftClickListenEvent() {
  // Retry takes the same access$5400 path as SearchAppListener and reuses the stored keyword.
  SearchActivity.access$5400(callback.activity, callback.keyword);  
}
}
