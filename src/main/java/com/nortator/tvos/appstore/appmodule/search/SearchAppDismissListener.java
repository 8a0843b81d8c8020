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
    callback.activity.getActivity().finish();
  }
}

@Override
public final void onLeftClickListenEvent() {
  // Retry repeats the keyword search for the text in the search box.
  callback.activity.loadAppsByKeyWord();  
}
}
